package unnamed;

import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;

/**
 * Loads images from the jar. A missing or broken image gives null.
 */
public final class ImageLoader
{
	public static Image loadFromPath( String path )
	{
		try
		{
			return Image.createImage( path );
		}
		catch ( Exception ex )
		{
			return null;
		}
	}

	/**
	 * A bare name is a menu image of the current layout variant: "actionbar" is
	 * "/a/menu/actionbar.png" on variant 1.
	 */
	public static Image loadResource( String name )
	{
		return loadFromPath( ConfigStore.resolvePath( "/menu/" + name + ".png" ));
	}
}
