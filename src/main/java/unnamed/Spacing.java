package unnamed;

/**
 * Extra space above and below the text on wide low-memory screens.
 */
public final class Spacing
{
	public static int top;
	public static int bottom;
}
