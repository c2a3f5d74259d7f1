package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.MainCanvas;

/**
 * Input fields of a screen, one under the other. One field has the focus: up and down move it, a
 * press gives it, and the other keys go to it.
 */
public class Container
{
	public static int backgroundColor = 0xffffff;
	public static int selectedColor = 0xd5ed9a;
	public static int borderColor = 0x999999;
	/**
	 * Least height of a field; the theme multiplies it by the layout variant.
	 */
	public static int itemHeight = 20;
	/**
	 * Space above the first field, and around the list beside the container.
	 */
	public static int margin = 3;
	/**
	 * bounds.top and bounds.bottom are the edges used.
	 */
	public Rect bounds;
	private final Graphics g;
	private final Image background;
	private final int backgroundWidth;
	private final Vector items = new Vector();
	private int selected;
	/**
	 * The field pressed, -1 when the press is not a tap of a field.
	 */
	private int pressed = -1;

	/**
	 * background, when not null, is the screen's picture (width wide) shown behind the fields.
	 */
	public Container( Graphics g, Rect bounds, Image background, int width )
	{
		this.g = g;
		this.bounds = bounds;
		this.background = background;
		backgroundWidth = width;
	}

	/**
	 * Undoes the theme's scaling before the theme is applied again.
	 */
	public static void resetStyle()
	{
		itemHeight = 20;
	}

	public final void add( BaseCanvas field )
	{
		items.addElement( field );
	}

	private BaseCanvas item( int i )
	{
		return (BaseCanvas) items.elementAt( i );
	}

	/**
	 * Lays the fields out top down, gives the focus to the selected one and draws them.
	 */
	public final void build()
	{
		int y = bounds.top + margin;
		for ( int i = 0; i < items.size(); i++ )
		{
			BaseCanvas field = item( i );
			field.layout( bounds.width, itemHeight, 0 );
			field.context.x = bounds.x;
			field.context.y = y;
			y += field.context.height;
		}
		if ( items.size() > 0 && !item( selected ).isRunning() )
		{
			item( selected ).start();
		}
		render();
		MainCanvas.flushCanvas();
	}

	public final void render()
	{
		int h = bounds.bottom - bounds.top;
		if ( background == null )
		{
			g.setColor( backgroundColor );
			g.fillRect( bounds.x, bounds.top, bounds.width, h );
		}
		else
		{
			g.drawRegion( background, bounds.x, bounds.top, Math.min( bounds.width, backgroundWidth - bounds.x ), h, 0, bounds.x, bounds.top, Graphics.TOP | Graphics.LEFT );
		}
		for ( int i = 0; i < items.size(); i++ )
		{
			RenderContext c = item( i ).context;
			if ( item( i ).isRunning() )
			{
				g.setColor( selectedColor );
				g.fillRect( c.x, c.y, c.width, c.height );
			}
			item( i ).paint();
		}
		g.setColor( borderColor );
		g.drawLine( bounds.x, bounds.bottom - 1, bounds.x + bounds.width - 1, bounds.bottom - 1 );
	}

	/**
	 * Takes the focus from the fields, which stop.
	 */
	public final void hide()
	{
		if ( items.size() > 0 )
		{
			item( selected ).stop();
		}
	}

	private void select( int i )
	{
		item( selected ).stop();
		selected = i;
		item( i ).resetSelection();
		item( i ).start();
		render();
		MainCanvas.flushCanvas();
	}

	/**
	 * The focused field first; up and down it leaves move the focus.
	 */
	public final boolean handleKey( int code, boolean repeated )
	{
		if ( items.size() == 0 )
		{
			return false;
		}
		if ( item( selected ).handleKey( code, repeated ))
		{
			return true;
		}
		int next = code == -1 ? selected - 1 : code == -2 ? selected + 1 : -1;
		if ( next < 0 || next >= items.size() )
		{
			return false;
		}
		select( next );
		return true;
	}

	private int indexAt( int x, int y )
	{
		if ( !bounds.contains( x, y ))
		{
			return -1;
		}
		for ( int i = 0; i < items.size(); i++ )
		{
			RenderContext c = item( i ).context;
			if ( c != null && y >= c.y && y < c.y + c.height )
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * A press focuses the field under it; true when it fell on a field.
	 */
	public final boolean hitTest( int x, int y )
	{
		pressed = indexAt( x, y );
		if ( pressed < 0 )
		{
			return false;
		}
		if ( pressed != selected )
		{
			select( pressed );
		}
		// A press the field uses itself (a part of a date) is no tap.
		if ( item( pressed ).handlePointer( x, y ))
		{
			pressed = -1;
		}
		return true;
	}

	/**
	 * Moving off the pressed field cancels the tap.
	 */
	public final void drag( int x, int y )
	{
		if ( indexAt( x, y ) != pressed )
		{
			pressed = -1;
		}
	}

	/**
	 * A release on the pressed field is a tap of it.
	 */
	public final void release( int x, int y )
	{
		if ( pressed >= 0 && indexAt( x, y ) == pressed )
		{
			item( pressed ).handlePointerAction( x, y );
		}
		pressed = -1;
	}
}
