package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;

/**
 * A screen with a title over content that the subclass draws (drawScreen) and that takes keys and
 * touches through the handle hooks; the hooks' own versions give them to the soft-key bar first.
 * Commands are built (buildMenu) when the screen is first shown.
 */
public abstract class GameCanvasScreen extends GameScreen
{
	/**
	 * Follows a touch on the content; a tap on a row runs its command.
	 */
	protected Engine engine = new Engine();
	private final short[] title;
	private final Font titleFont = ConfigStore.variant == 1 ? GameState.smallFont() : GameState.largeFont();

	public GameCanvasScreen( short[] title )
	{
		this.title = title;
	}

	protected abstract void drawScreen( Graphics g );

	protected void buildMenu()
	{
	}

	/**
	 * The content area: below the title, above the soft-key bar.
	 */
	protected final Rect getBounds()
	{
		int top = titleFont.height + 8;
		return new Rect( 0, top, getWidth(), getContentHeight() - top );
	}

	public void render()
	{
		drawTitle( getGraphics(), getWidth(), titleFont, MenuBuilder.textColor, title );
		drawScreen( getGraphics() );
	}

	public void onResume()
	{
		if ( actionBar == null )
		{
			buildMenu();
		}
	}

	/**
	 * The screen is left or covered.
	 */
	public void onHide()
	{
		onExit();
	}

	public void onExit()
	{
		engine.stop();
	}

	/**
	 * Shows what was drawn.
	 */
	protected final void showDrawn()
	{
		flushCanvas();
	}

	/**
	 * Draws the soft-key bar again, after the commands changed.
	 */
	protected final void resetView()
	{
		updateCommands();
		flushCanvas();
	}

	/**
	 * Forgets the touch in progress: it neither drags nor taps what is drawn next.
	 */
	protected final void cancelTouch()
	{
		engine.stop();
	}

	/**
	 * Draws the content again and shows it.
	 */
	protected final void updateLayout()
	{
		drawScreen( getGraphics() );
		flushCanvas();
	}

	public final boolean onKeyEvent( int key, boolean repeated )
	{
		return handleKeyPress( key, repeated );
	}

	public final boolean onPointerPressed( int x, int y )
	{
		engine.touching = true;
		return handlePointerPress( x, y );
	}

	public final boolean onPointerDragged( int x, int y )
	{
		boolean used = engine.touching && handlePointerDrag( x, y );
		flushCanvas();
		return used;
	}

	public final boolean onPointerReleased( int x, int y )
	{
		boolean used = engine.touching ? handlePointerRelease( x, y ) : super.onPointerReleased( x, y );
		engine.touching = false;
		flushCanvas();
		return used;
	}

	public boolean handleKeyPress( int key, boolean repeated )
	{
		return super.onKeyEvent( key, repeated );
	}

	public boolean handlePointerPress( int x, int y )
	{
		return super.onPointerPressed( x, y );
	}

	public boolean handlePointerDrag( int x, int y )
	{
		return super.onPointerDragged( x, y );
	}

	public boolean handlePointerRelease( int x, int y )
	{
		return super.onPointerReleased( x, y );
	}

	public final class Engine
	{
		boolean touching;

		/**
		 * The fire key's command, which a tap runs.
		 */
		public final Command getCommand()
		{
			return actionBar == null ? null : actionBar.getFireItem();
		}

		/**
		 * Ends the touch in progress.
		 */
		public final void stop()
		{
			touching = false;
		}
	}
}
