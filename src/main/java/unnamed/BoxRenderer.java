package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a framed box: the image repeated across it, or the theme's box colour, then the border.
 */
public final class BoxRenderer
{
	public static void draw( Graphics g, Image image, Rect r )
	{
		if ( image == null )
		{
			g.setColor( Theme.boxFill );
			r.fill( g );
		}
		else
		{
			GraphicsUtil.drawTiled( g, r.x, r.y, r.width, image, 0, 0 );
		}
		g.setColor( Theme.boxBorder );
		r.draw( g );
	}
}
