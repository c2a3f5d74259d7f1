package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Limits drawing to one rectangle between begin and end, then restores the clip.
 */
public final class Painter
{
	private final Graphics g;
	private int x, y, w, h;

	public Painter( Graphics g )
	{
		this.g = g;
	}

	public final void begin( Rect r )
	{
		x = g.getClipX();
		y = g.getClipY();
		w = g.getClipWidth();
		h = g.getClipHeight();
		g.clipRect( r.x, r.y, r.width, r.height );
	}

	public final void end()
	{
		g.setClip( x, y, w, h );
	}
}
