package unnamed;

import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;

/**
 * A screen with a title over a list. Subclasses fill the list in addItems and their commands in
 * buildMenu; both run when the screen is first shown.
 */
public abstract class Menu extends GameScreen
{
	protected MenuBuilder builder;
	protected final short[] title;
	protected Font listFont;
	private int pressY;

	public Menu( short[] title, byte type )
	{
		this.title = title;
		listFont = ConfigStore.variant == 1 ? GameState.smallFont() : GameState.largeFont();
	}

	protected void addItems( MenuBuilder builder )
	{
	}

	protected void buildMenu()
	{
	}

	protected final void addItem( MenuItem item )
	{
		builder.addItem( item );
	}

	protected final int getTitleHeight()
	{
		return listFont.height + 8;
	}

	protected final void createBuilder()
	{
		builder = new MenuBuilder( getGraphics(), new Rect( 0, getTitleHeight(), getWidth(), getCanvasHeight() - ActionBar.getBarHeight() - getTitleHeight() ), null, background == null ? null : background.image, 0, 0 );
		builder.owner = this;
		builder.font = listFont;
		addItems( builder );
	}

	public void onStart()
	{
		if ( builder == null )
		{
			createBuilder();
		}
		if ( actionBar == null )
		{
			buildMenu();
		}
	}

	public void onResume()
	{
		onStart();
	}

	/**
	 * Runs whenever the screen is left through one of its commands.
	 */
	public void pause()
	{
	}

	public void onHide()
	{
		pause();
	}

	public void render()
	{
		if ( builder == null )
		{
			onStart();
		}
		drawTitle( getGraphics(), getWidth(), listFont, MenuBuilder.textColor, title );
		builder.render();
	}

	public boolean onKeyEvent( int key, boolean repeated )
	{
		if ( super.onKeyEvent( key, repeated ))
		{
			return true;
		}
		if ( builder != null && builder.handleKey( key, repeated ))
		{
			flushCanvas();
			return true;
		}
		return false;
	}

	public boolean onPointerPressed( int x, int y )
	{
		if ( super.onPointerPressed( x, y ))
		{
			return true;
		}
		pressY = y;
		return builder.hitTest( x, y );
	}

	public boolean onPointerDragged( int x, int y )
	{
		if ( super.onPointerDragged( x, y ))
		{
			return true;
		}
		builder.drag( x, y );
		flushCanvas();
		return true;
	}

	/**
	 * A tap on a row (released where it was pressed) selects it and acts as the fire key.
	 */
	public boolean onPointerReleased( int x, int y )
	{
		if ( super.onPointerReleased( x, y ))
		{
			return true;
		}
		builder.release( x, y );
		if ( Math.abs( y - pressY ) < 8 && builder.hitTest( x, y ))
		{
			builder.select( builder.itemIndex );
			builder.render();
			flushCanvas();
			return onKeyEvent( -5, false );
		}
		flushCanvas();
		return false;
	}
}
