package unnamed;

/**
 * Frees the pictures kept for the pop-up menus, so a loading screen has memory to work with.
 */
public final class ResourceCache
{
	public static void release()
	{
		ActionBar.setCommandImagePath( new String( "command_high" ));
		System.gc();
	}
}
