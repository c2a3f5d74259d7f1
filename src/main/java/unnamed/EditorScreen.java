package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;

/**
 * Edits a field's text full screen in the phone's own text box. OK puts the text back into the
 * field; both commands return to returnScreen. Mode 2 edits a DatePicker's date as "y/m/d".
 */
public final class EditorScreen extends GameScreen implements CommandListener
{
	private final GameScreen returnScreen;
	private final TextField field;
	private final int mode;
	private TextBox box;
	private final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command( GameState.strings.getString( 10 ), javax.microedition.lcdui.Command.OK, 1 );

	public EditorScreen( GameScreen returnScreen, TextField field, int mode )
	{
		this.returnScreen = returnScreen;
		this.field = field;
		this.mode = mode;
	}

	/**
	 * Shown as a screen, it puts the text box on the display instead.
	 */
	public final void onResume()
	{
		if ( box == null )
		{
			String text = mode == 2 ? ( (DatePicker) field ).getDate().toString() : field.getText().toString();
			box = new TextBox( null, text, Math.max( 200, text.length() ), javax.microedition.lcdui.TextField.ANY );
			box.addCommand( ok );
			box.addCommand( new javax.microedition.lcdui.Command( GameState.strings.getString( 0 ), javax.microedition.lcdui.Command.BACK, 1 ));
			box.setCommandListener( this );
			Application.showOtherForm( box );
		}
	}

	public final void render()
	{
	}

	public final void commandAction( javax.microedition.lcdui.Command command, Displayable displayable )
	{
		if ( command == ok )
		{
			StringBuffer text = new StringBuffer( box.getString() );
			try
			{
				if ( mode == 2 )
				{
					( (DatePicker) field ).setDateText( text );
				}
				else
				{
					field.setText( text );
				}
			}
			catch ( RuntimeException ex )
			{
				// A date that does not read as "y/m/d" leaves the field as it was.
			}
		}
		Application.appViewer.setScreen( returnScreen );
		Application.showSamaForm();
	}
}
