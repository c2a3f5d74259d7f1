/*
 * Draws a full-screen confirm prompt and routes the answer back. The constructor registers no (id
 * 1) and yes (id 2), render paints a centred band with the question, and handleCommand restores
 * the owner screen before calling the listener, so the listener runs with the owner current.
 */
package sama.framework.app;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.DialogStyle;
import unnamed.Font;
import unnamed.GameState;
import unnamed.MenuWidget;

/**
 * Asks "Delete this note?" (string 109). No (left) and yes (right, fire) return to the owner; yes
 * then tells the listener.
 */
public final class ConfirmDialog extends GameScreen
{
	private final GameScreen owner;
	private final PanelListener listener;

	public ConfirmDialog( GameScreen owner, PanelListener listener )
	{
		this.owner = owner;
		this.listener = listener;
		addCommand( new Command( 1, GameState.strings.get( 15 )), 0 );
		Command yes = new Command( 2, GameState.strings.get( 14 ));
		addCommand( yes, 1 );
		showMenu( yes );
	}

	public final void render()
	{
		Graphics g = getGraphics();
		Font font = GameState.smallFont();
		// The band is three text lines tall, with the message on the middle one. Example: font
		// height 12 and content height 300 give h 36 and top 132.
		int h = font.height * 3;
		int top = ( getContentHeight() - h ) / 2;
		g.setColor( DialogStyle.backgroundColor );
		g.fillRect( 0, 0, getWidth(), getContentHeight() );
		g.setColor( DialogStyle.fillColor );
		g.fillRect( 0, top, getWidth(), h );
		g.setColor( MenuWidget.borderColor );
		// Width minus one keeps the right border edge inside the screen.
		g.drawRect( 0, top, getWidth() - 1, h );
		font.setColor( DialogStyle.textColor );
		font.drawCentered( g, top + font.height, getWidth() / 2, GameState.strings.get( 109 ));
	}

	public final void handleCommand( Command command )
	{
		canvas.setScreen( owner );
		if ( command.getId() == 2 )
		{
			listener.onSelected( this );
		}
	}
}
