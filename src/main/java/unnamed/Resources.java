package unnamed;

import javax.microedition.lcdui.Image;

public final class Resources
{
	public static int backgroundColor = 0xffffff;

	/**
	 * A missing image gives a blank one, so a screen never fails for want of a picture.
	 */
	public static Image loadImage( String path )
	{
		Image image = ImageLoader.loadFromPath( path );
		return image != null ? image : Image.createImage( 1, 1 );
	}
}
