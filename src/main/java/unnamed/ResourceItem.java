/*
 * Loads one picture from the jar when built and draws it centred across the list row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture from the jar, centred in a list.
 */
public final class ResourceItem implements Drawable
{
	private final Image image;

	public ResourceItem( String path )
	{
		image = Resources.loadImage( path );
	}

	public final int render( RenderContext c, int y, int clipY, Vector marks, boolean selected )
	{
		c.graphics.drawImage( image, c.x + c.width / 2, y + 4, Graphics.TOP | Graphics.HCENTER );
		// The row's height is the picture plus 4 px above it and 4 below.
		return image.getHeight() + 8;
	}
}
