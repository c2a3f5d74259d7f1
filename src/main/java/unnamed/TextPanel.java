/*
 * Fills a rectangle with a background colour and draws text inside it through an Animator.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A filled box with text in it.
 */
public final class TextPanel
{
	private final Graphics graphics;
	private final Rect rect;
	private final Animator text;
	private int background = 0xffffff;

	public TextPanel( Graphics g, Rect rect, short[] text, Font font, int color, boolean wrap )
	{
		graphics = g;
		this.rect = rect;
		// The text area is inset 4 px on each side: a 100x40 panel at (x, y) gives a 92x32 area at
		// (x+4, y+4).
		this.text = new Animator( g, new Rect( rect.x + 4, rect.y + 4, rect.width - 8, rect.height - 8 ), text, font, color, true, null );
	}

	public final void setColor( int textColor, int background )
	{
		text.setStyle( textColor );
		this.background = background;
	}

	public final void paint()
	{
		graphics.setColor( background );
		rect.fill( graphics );
		text.paint( false );
	}
}
