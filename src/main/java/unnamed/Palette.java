package unnamed;

/**
 * The low-memory colour scheme that NahjApp sets; lists draw their rows with it.
 */
public final class Palette
{
	public static int textColor = 0x292929;
	public static int backgroundColor = 0xffffff;
	public static int panelColor = 0xe0f1b7;
	public static int borderColor = 0xbbdb6d;
	public static int highlightColor = 0xd5ed9a;
	public static int selectionColor = 0xbbdb6d;
	public static int rowHeight = 27;
}
