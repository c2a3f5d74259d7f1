/*
 * A menu row draws itself into a list: when selected it fills a bar in the context's flag colour,
 * puts its picture at the right edge and sets its label left-aligned for left-to-right text,
 * otherwise right-aligned before the picture. The label is encoded from the plain text on first
 * use and kept until setText clears it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One row of a menu: an optional picture, a glyph label and an optional plain text (encoded when
 * drawn). id is the caller's value, returned when the row is chosen.
 */
public final class MenuItem implements Drawable
{
	public final int id;
	public Font font;
	private short[] label;
	private String text;
	private Image image;

	public MenuItem( int id, short[] label )
	{
		this( id, null, label, null );
	}

	public MenuItem( int id, String text )
	{
		this( id, null, null, text );
	}

	public MenuItem( int id, String imagePath, short[] label, String text )
	{
		this.id = id;
		this.label = label;
		this.text = text;
		if ( imagePath != null )
		{
			image = ImageLoader.loadFromPath( imagePath );
		}
	}

	public final short[] getLabel()
	{
		if ( label == null )
		{
			label = GameState.convert( text == null ? "" : text );
		}
		return label;
	}

	public final void setText( StringBuffer text )
	{
		this.text = text.toString();
		// Clearing the cached label makes getLabel encode the new text at the next draw.
		label = null;
	}

	public final int render( RenderContext c, int y, int clipY, Vector marks, boolean selected )
	{
		Graphics g = c.graphics;
		Font f = font != null ? font : c.font;
		// A 30-pixel picture in 20-pixel rows gives a 34-pixel row.
		int h = Math.max( c.height, image == null ? 0 : image.getHeight() + 4 );
		if ( selected )
		{
			g.setColor( c.flags );
			g.fillRect( c.x, y, c.width, h );
		}
		int right = c.x + c.width - 4;
		if ( image != null )
		{
			g.drawImage( image, right, y + h / 2, Graphics.RIGHT | Graphics.VCENTER );
			// The right-aligned label ends 4 pixels left of the picture.
			right -= image.getWidth() + 4;
		}
		f.setColor( c.style );
		short[] t = getLabel();
		if ( GameState.isMirrored() )
		{
			f.drawText( g, y + ( h - f.height ) / 2, c.x + 4, t );
		}
		else
		{
			f.drawTextAligned( g, y + ( h - f.height ) / 2, right, t );
		}
		return h;
	}
}
