package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws glyph codes. Negative codes are controls: -2 a space, -4 a line break, -5 switches between
 * the script's glyphs and Latin characters (which use their character code).
 */
public abstract class Font
{
	private static final int[] STYLES = { 0x000000, 0x292929, 0xffffff };
	public int height;
	protected int color = 0x292929;
	protected int offset;

	public final short[] encode( CharSequence text )
	{
		return TextShaper.shape( text );
	}

	/**
	 * Width of one glyph of the script (not of a Latin character).
	 */
	public final int charWidth( short glyph )
	{
		return width( glyph, false );
	}

	protected abstract int width( int code, boolean latin );

	protected abstract void drawGlyph( Graphics g, int x, int y, int code, boolean latin );

	public final int measureText( short[] text )
	{
		int w = 0;
		boolean latin = false;
		for ( int i = 0; text != null && i < text.length; i++ )
		{
			if ( text[i] == -5 )
			{
				latin = !latin;
			}
			else
			{
				w += width( text[i], latin );
			}
		}
		return w;
	}

	/**
	 * Draws the text from x to the right, top at y. Returns the x after the text.
	 */
	public final int drawText( Graphics g, int y, int x, short[] text )
	{
		boolean latin = false;
		for ( int i = 0; text != null && i < text.length; i++ )
		{
			if ( text[i] == -5 )
			{
				latin = !latin;
				continue;
			}
			drawGlyph( g, x, y + offset, text[i], latin );
			x += width( text[i], latin );
		}
		return x;
	}

	public final void drawTextAligned( Graphics g, int y, int right, short[] text )
	{
		drawText( g, y, right - measureText( text ), text );
	}

	public final void drawCentered( Graphics g, int y, int center, short[] text )
	{
		drawText( g, y, center - measureText( text ) / 2, text );
	}

	public final void drawChar( Graphics g, int x, int y, short glyph, int flags )
	{
		drawGlyph( g, x, y + offset, glyph, false );
	}

	/**
	 * Values 0 to 2 pick a text style (black, dark grey, white); larger values are RGB colours.
	 */
	public final void setColor( int value )
	{
		color = value >= 0 && value < STYLES.length ? STYLES[value] : value;
	}

	/**
	 * Moves everything drawn with this font down by the given number of pixels.
	 */
	public final void setOffset( int offset )
	{
		this.offset = offset;
	}
}
