package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;

/**
 * A scrolling list of rows (menu items, pictures, text blocks) with one selected row.
 */
public class MenuBuilder
{
	public static int textColor = 0x292929;
	public static int selectedColor = 0xd5ed9a;
	public static int borderColor = 0xbbdb6d;
	public static int backgroundColor = 0xffffff;
	public Rect bounds;
	/**
	 * The row that the last hitTest found; groupIndex is always 0, as rows form one group.
	 */
	public int groupIndex, itemIndex;
	Menu owner;
	Font font = GameState.smallFont();
	protected final Vector items = new Vector();
	/**
	 * The height each row took when last drawn; null until then.
	 */
	private final Vector heights = new Vector();
	protected int selected;
	protected int scroll;
	protected boolean focused = true;
	private Graphics graphics;
	private final Image image;
	private final int imageX, imageY;
	private final Theme theme;
	private boolean wrap;
	boolean markable;
	private int dragY;
	private boolean moved;

	public MenuBuilder( Graphics g, Rect bounds, Theme theme, Image image, int imageX, int imageY )
	{
		graphics = g;
		this.bounds = bounds;
		this.theme = theme;
		this.image = image;
		this.imageX = imageX;
		this.imageY = imageY;
	}

	public final void addItem( Drawable item )
	{
		items.addElement( item );
		heights.addElement( null );
	}

	public final int getCount()
	{
		return items.size();
	}

	public final void clear()
	{
		items.removeAllElements();
		heights.removeAllElements();
		selected = 0;
		scroll = 0;
	}

	/**
	 * Fills the list again from its menu.
	 */
	public final void reload()
	{
		clear();
		owner.addItems( this );
	}

	public final MenuItem selectedItem()
	{
		return selected < items.size() ? (MenuItem) items.elementAt( selected ) : null;
	}

	public final void select( int index )
	{
		if ( index >= 0 && index < items.size() )
		{
			selected = index;
			int top = rowTop( index ), h = rowHeight( index );
			if ( top < scroll )
			{
				scroll = top;
			}
			else if ( top + h > scroll + bounds.bottom - bounds.top )
			{
				scroll = top + h - ( bounds.bottom - bounds.top );
			}
		}
	}

	public final void setWrap( boolean wrap )
	{
		this.wrap = wrap;
	}

	/**
	 * Kept for the About menu's call: every list draws its selection, as fire opens the selected
	 * row.
	 */
	public final void setEnabled( boolean enabled )
	{
	}

	/**
	 * A markable list draws a box before each menu row.
	 */
	public final void setMarkable( boolean markable )
	{
		this.markable = markable;
	}

	public final void attach( Graphics g )
	{
		graphics = g;
	}

	protected final int rowHeight()
	{
		return Math.max( font.height + 8, Palette.rowHeight * ConfigStore.variant / 2 + 10 );
	}

	private int rowHeight( int index )
	{
		Integer h = (Integer) heights.elementAt( index );
		return h == null ? rowHeight() : h.intValue();
	}

	protected int rowTop( int index )
	{
		int top = 0;
		for ( int i = 0; i < index; i++ )
		{
			top += rowHeight( i );
		}
		return top;
	}

	/**
	 * Unfocuses the list: it is drawn without its selection until a key or touch reaches it.
	 */
	public final void hide()
	{
		focused = false;
		render();
	}

	public final void clearSelection()
	{
		focused = false;
	}

	public void render()
	{
		Graphics g = graphics;
		int h = bounds.bottom - bounds.top;
		g.setClip( bounds.x, bounds.top, bounds.width, h );
		g.setColor( backgroundColor );
		g.fillRect( bounds.x, bounds.top, bounds.width, h );
		if ( image != null )
		{
			g.drawImage( image, imageX, imageY, Graphics.TOP | Graphics.LEFT );
		}
		// The rows' colours travel in the context: flags the selection, style the text.
		RenderContext c = new RenderContext( g, theme == null ? selectedColor : theme.selectedColor, null, 0, bounds.width, font, bounds.x, rowHeight(), 0, theme == null ? textColor : theme.textColor );
		for ( int i = 0, y = bounds.top - scroll; i < items.size(); y += rowHeight( i++ ))
		{
			if ( y + rowHeight( i ) > bounds.top && y < bounds.bottom )
			{
				heights.setElementAt( new Integer( ( (Drawable) items.elementAt( i )).render( c, y, bounds.top, null, focused && i == selected )), i );
				if ( markable )
				{
					g.setColor( borderColor );
					g.drawRect( bounds.x + 2, y + 4, 6, 6 );
				}
			}
		}
		g.setClip( 0, 0, 10000, 10000 );
	}

	public boolean handleKey( int key, boolean repeated )
	{
		int n = items.size();
		if ( n == 0 || key != -1 && key != -2 )
		{
			return false;
		}
		focused = true;
		int next = selected + ( key == -1 ? -1 : 1 );
		if ( next < 0 || next >= n )
		{
			if ( !wrap )
			{
				return false;
			}
			next = ( next + n ) % n;
		}
		select( next );
		render();
		return true;
	}

	public final boolean hitTest( int x, int y )
	{
		if ( !bounds.contains( x, y ))
		{
			return false;
		}
		for ( int i = 0, top = bounds.top - scroll; i < items.size(); top += rowHeight( i++ ))
		{
			if ( y >= top && y < top + rowHeight( i ))
			{
				groupIndex = 0;
				itemIndex = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Scrolls the list with the finger; a release ends the drag.
	 */
	public final void drag( int x, int y )
	{
		if ( dragY != 0 && dragY != y )
		{
			moved = true;
			int max = Math.max( 0, rowTop( items.size() ) - ( bounds.bottom - bounds.top ));
			scroll = Math.max( 0, Math.min( max, scroll + dragY - y ));
			render();
		}
		dragY = y;
	}

	/**
	 * A release that ends no drag selects the row under it; returns false after a drag.
	 */
	public final boolean release( int x, int y )
	{
		boolean tap = !moved;
		if ( tap && hitTest( x, y ))
		{
			select( itemIndex );
		}
		dragY = 0;
		moved = false;
		return tap;
	}
}
