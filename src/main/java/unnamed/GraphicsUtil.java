package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil
{
	/**
	 * Repeats src from (x, y) to the right until width is covered, starting at column srcX, row srcY
	 * of the image.
	 */
	public static void drawTiled( Graphics g, int x, int y, int width, Image src, int srcX, int srcY )
	{
		int w = src.getWidth() - srcX;
		for ( int dx = 0; dx < width; dx += w )
		{
			g.drawRegion( src, srcX, srcY, Math.min( w, width - dx ), src.getHeight() - srcY, 0, x + dx, y, Graphics.TOP | Graphics.LEFT );
		}
	}

	/**
	 * A copy of src at the given width: the left and right columns are kept, the middle is
	 * stretched between them.
	 */
	public static Image stretch( int width, Image src, int left, int right )
	{
		int w = src.getWidth(), h = src.getHeight(), mid = width - left - right;
		int[] in = new int[w * h], out = new int[width * h];
		src.getRGB( in, 0, w, 0, 0, w, h );
		for ( int y = 0; y < h; y++ )
		{
			for ( int x = 0; x < width; x++ )
			{
				int sx = x < left ? x : x >= left + mid ? x - width + w : left + ( x - left ) * ( w - left - right ) / mid;
				out[y * width + x] = in[y * w + sx];
			}
		}
		return Image.createRGBImage( out, width, h, true );
	}
}
