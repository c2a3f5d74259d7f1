package unnamed;

import sama.framework.app.GameScreen;

/**
 * A screen with a title over a Container of input fields. Subclasses add the fields in
 * createContent and their commands in buildMenu; both run when the screen is first shown.
 */
public abstract class Form extends GameScreen
{
	protected final short[] title;
	/**
	 * The item the form edits, if any; a new field takes its font.
	 */
	protected MenuItem selectedItem;
	private Container container;

	public Form( short[] title )
	{
		this.title = title;
	}

	protected abstract void createContent( Container container );

	protected void buildMenu()
	{
	}

	private int getTitleHeight()
	{
		return GameState.smallFont().height + 8;
	}

	public void onResume()
	{
		if ( actionBar == null )
		{
			buildMenu();
		}
		if ( container == null )
		{
			container = background == null ? new TextContainer( getGraphics(), new Rect( 0, getTitleHeight(), getWidth(), getContentHeight() - getTitleHeight() ))
					: new Container( getGraphics(), new Rect( 0, getTitleHeight(), getWidth(), getContentHeight() - getTitleHeight() ), background.image, background.width );
			createContent( container );
		}
	}

	/**
	 * The fields stop (committing a pending letter) before a command runs.
	 */
	public void onHide()
	{
		container.hide();
	}

	public void render()
	{
		drawTitle( getGraphics(), getWidth(), GameState.smallFont(), DialogStyle.titleColor, title );
		container.build();
	}

	public boolean onKeyEvent( int key, boolean repeated )
	{
		if ( super.onKeyEvent( key, repeated ) || container.handleKey( key, repeated ))
		{
			flushCanvas();
			return true;
		}
		return false;
	}

	public boolean onPointerPressed( int x, int y )
	{
		return super.onPointerPressed( x, y ) || container.hitTest( x, y );
	}

	public boolean onPointerDragged( int x, int y )
	{
		container.drag( x, y );
		return super.onPointerDragged( x, y );
	}

	public boolean onPointerReleased( int x, int y )
	{
		if ( super.onPointerReleased( x, y ))
		{
			return true;
		}
		container.release( x, y );
		return true;
	}
}
