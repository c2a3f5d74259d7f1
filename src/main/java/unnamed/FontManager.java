package unnamed;

/**
 * The font that text-mode widgets use unless they are given one.
 */
public final class FontManager
{
	public static Font defaultFont = MediumFont.getInstance();
}
