package unnamed;

/**
 * The result list's theme on the other layouts: the list's own colours.
 */
public final class Themes
{
	public static Theme create()
	{
		return new Theme();
	}
}
