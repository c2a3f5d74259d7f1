package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle. top and bottom are the edges, set with x, y, width and height by the constructors;
 * code that moves an edge later keeps its own copy in step.
 */
public final class Rect
{
	public int x, y, width, height;
	public int top, bottom;

	public Rect( int x, int y, int width, int height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		top = y;
		bottom = y + height;
	}

	public Rect( Rect r )
	{
		this( r.x, r.y, r.width, r.height );
		top = r.top;
		bottom = r.bottom;
	}

	public final boolean contains( int px, int py )
	{
		return px >= x && px < x + width && py >= top && py < bottom;
	}

	public final void fill( Graphics g )
	{
		g.fillRect( x, y, width, height );
	}

	public final void draw( Graphics g )
	{
		g.drawRect( x, y, width, height );
	}
}
