package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font cut from a strip image. Latin characters of charset are bounded by offsets[i] and
 * offsets[i + 1]; the script's glyphs are cells of two thirds of the height. Size 0 draws the strip
 * as it is, another size scales it to that height.
 */
public abstract class BaseFont extends Font
{
	protected int[] offsets;
	protected String charset;
	protected Image glyph;
	private final int baseHeight;
	private int size;

	protected BaseFont( byte height )
	{
		this( 0, height );
	}

	protected BaseFont( int size, byte height )
	{
		baseHeight = height;
		setGlyphSize( size );
	}

	public final void setGlyphSize( int size )
	{
		this.size = size;
		height = size == 0 ? baseHeight : size;
	}

	protected abstract Image getGlyphImage( int size ) throws IOException;

	/**
	 * Nearest-neighbour copy of the strip at height size.
	 */
	protected final Image scaleImage( Image src, int size )
	{
		int w = src.getWidth() * size / baseHeight, h = src.getHeight() * size / baseHeight;
		int[] in = new int[src.getWidth() * src.getHeight()], out = new int[w * h];
		src.getRGB( in, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight() );
		for ( int y = 0; y < h; y++ )
		{
			for ( int x = 0; x < w; x++ )
			{
				out[y * w + x] = in[( y * baseHeight / size ) * src.getWidth() + x * baseHeight / size];
			}
		}
		return Image.createRGBImage( out, w, h, true );
	}

	protected final int width( int code, boolean latin )
	{
		if ( code == -2 )
		{
			return height / 3;
		}
		if ( code < 0 )
		{
			return 0;
		}
		int i = latin ? charset.indexOf( code ) : -1;
		if ( i >= 0 )
		{
			return ( offsets[i + 1] - offsets[i] ) * height / baseHeight;
		}
		return latin ? height / 3 : height * 2 / 3;
	}

	protected final void drawGlyph( Graphics g, int x, int y, int code, boolean latin )
	{
		int w = width( code, latin );
		if ( code < 0 || w == 0 )
		{
			return;
		}
		try
		{
			Image strip = getGlyphImage( size );
			int i = latin ? charset.indexOf( code ) : -1;
			int sx = i >= 0 ? offsets[i] * height / baseHeight : code * w % Math.max( 1, strip.getWidth() - w );
			if ( sx + w <= strip.getWidth() && height <= strip.getHeight() )
			{
				g.drawRegion( strip, sx, 0, w, height, 0, x, y, Graphics.TOP | Graphics.LEFT );
			}
		}
		catch ( IOException ex )
		{
		}
	}
}
