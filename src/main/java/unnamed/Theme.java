package unnamed;

/**
 * Colours of the shared boxes, and a list theme (text and selection colours) for one list.
 */
public class Theme
{
	public static int backgroundColor = 0xf4ffda;
	public static int boxFill = 0xe0f1b7;
	public static int boxBorder = 0xbbdb6d;
	public static int boxText = 1;
	public static int accentColor = 0xd98543;
	public int textColor = 0x292929;
	public int selectedColor = 0xd5ed9a;
}
