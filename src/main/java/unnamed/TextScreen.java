package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;

/**
 * A screen with a title over a scrolling text view. Subclasses build the view in ensureView and
 * their commands in buildMenu; both run when the screen is shown.
 */
public abstract class TextScreen extends GameScreen
{
	protected Credits textView;
	protected DisplayOptions activeOptions = Application.displayOptions;
	protected final short[] title;
	protected boolean fullScreen;
	protected boolean doubleBuffered;
	protected boolean hasMargin = true;
	protected Image offscreen;
	protected int pageWidth, pageHeight;
	protected int textColor = 0x292929;
	private int dragY;

	public TextScreen( short[] title, byte type )
	{
		this.title = title;
		pageWidth = getWidth();
		pageHeight = getCanvasHeight();
	}

	protected abstract void ensureView();

	protected void buildMenu()
	{
	}

	protected final int getTitleHeight()
	{
		return fullScreen || title == null ? 0 : GameState.smallFont().height + 8;
	}

	protected Rect getTextBounds()
	{
		return new Rect( 0, getTitleHeight() + 2, pageWidth, pageHeight - ActionBar.getBarHeight() - getTitleHeight() - 4 );
	}

	protected final void setExpanded( boolean expanded )
	{
		fullScreen = expanded;
	}

	public void onResume()
	{
		if ( textView == null )
		{
			ensureView();
		}
		if ( actionBar == null )
		{
			buildMenu();
		}
	}

	/**
	 * Builds the view again, for a new font size or text.
	 */
	public final void reload()
	{
		textView = null;
		ensureView();
	}

	/**
	 * Stops the view's scrolling before another screen takes over.
	 */
	protected final void prepareLeave()
	{
		textView.stop();
	}

	protected final void resetIdle()
	{
		Application.paused = false;
	}

	protected final void commit()
	{
		flushCanvas();
	}

	public void render()
	{
		if ( textView == null )
		{
			onResume();
		}
		Graphics g = getGraphics();
		g.setColor( Theme.backgroundColor );
		g.fillRect( 0, 0, getWidth(), getContentHeight() );
		if ( getTitleHeight() > 0 )
		{
			drawTitle( g, getWidth(), GameState.smallFont(), textColor, title );
		}
		textView.draw( g );
	}

	public boolean onKeyEvent( int key, boolean repeated )
	{
		if ( super.onKeyEvent( key, repeated ))
		{
			return true;
		}
		if ( textView != null && textView.active && textView.handleKey( key, repeated ))
		{
			flushCanvas();
			return true;
		}
		return false;
	}

	public boolean onPointerPressed( int x, int y )
	{
		dragY = y;
		return super.onPointerPressed( x, y );
	}

	/**
	 * Dragging scrolls the text with the finger.
	 */
	public boolean onPointerDragged( int x, int y )
	{
		if ( super.onPointerDragged( x, y ))
		{
			return true;
		}
		textView.moveTo( 0, Math.min( textView.scrollY + dragY - y, Math.max( 0, textView.getViewHeight() - textView.getHeight() )));
		dragY = y;
		textView.draw( getGraphics() );
		flushCanvas();
		return true;
	}
}
