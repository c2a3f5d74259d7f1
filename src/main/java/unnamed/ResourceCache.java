package unnamed;

/**
 * Frees the pictures kept for the pop-up menus, so a loading screen has memory to work with: a new
 * path object makes the bar drop its highlight image and load it again when it is next drawn.
 */
public final class ResourceCache
{
	public static void release()
	{
		ActionBar.setCommandImagePath( new String( "command_high" ));
		System.gc();
	}
}
