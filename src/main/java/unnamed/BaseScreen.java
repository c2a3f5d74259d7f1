package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;

/**
 * Sits under every screen: its soft-key bar, its commands and its display options.
 */
public abstract class BaseScreen
{
	protected ActionBar actionBar;
	/**
	 * The shared display options; null in low-memory mode, where screens draw plain text (textMode).
	 */
	protected DisplayOptions background = Application.displayOptions;
	protected boolean textMode = background == null;
	protected Command backCommand = new Command( 1, GameState.strings.get( 13 )), menuCommand;

	/**
	 * Slot 0 is the left soft key, slot 1 the right one; more than one right command opens a pop-up.
	 */
	public final void addCommand( Command command, int slot )
	{
		if ( actionBar == null )
		{
			actionBar = new ActionBar( (GameScreen) this );
		}
		if ( slot == 0 )
		{
			actionBar.addLeftItem( command );
		}
		else
		{
			actionBar.addRightItem( command );
		}
	}

	public final void clearCommands()
	{
		actionBar = new ActionBar( (GameScreen) this );
	}

	/**
	 * Drops the right soft key's commands and keeps the left one.
	 */
	public final void resetCommands()
	{
		actionBar.clearRightItems();
	}

	public final void updateCommands()
	{
		if ( actionBar != null )
		{
			actionBar.redraw();
		}
	}

	public void handleCommand( Command command )
	{
	}

	/**
	 * Draws the title bar across the top, font.height + 8 high, with the title centred in it.
	 */
	protected static void drawTitle( Graphics g, int width, Font font, int color, short[] title )
	{
		g.setColor( Theme.boxFill );
		g.fillRect( 0, 0, width, font.height + 8 );
		if ( title != null )
		{
			font.setColor( color );
			font.drawCentered( g, 4, width / 2, title );
		}
	}
}
