package unnamed;

/**
 * The result list's theme on the small layout (variant 1): the colours of the low-memory palette.
 */
public final class ThemeFactory
{
	public static Theme create()
	{
		Theme theme = new Theme();
		theme.textColor = Palette.textColor;
		theme.selectedColor = Palette.highlightColor;
		return theme;
	}
}
