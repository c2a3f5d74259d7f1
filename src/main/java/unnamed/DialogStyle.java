package unnamed;

/**
 * Colours of dialogs and pop-up panels.
 */
public final class DialogStyle
{
	public static int backgroundColor = 0xffffff;
	public static int fillColor = 0xf4f4f4;
	public static int selectedColor = 0xd5ed9a;
	public static int textColor = 0x292929;
	public static int titleColor = 0x292929;
}
