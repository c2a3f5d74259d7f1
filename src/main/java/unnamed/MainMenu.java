/*
 * Top-level menu with two items and two commands. Command 0 switches to MainMenuScreen. Any other
 * command opens a screen chosen by the selected item: item 1 opens ReaderScreen, and item 2 opens
 * SettingsScreen when language is 2, otherwise SplashScreen.
 */
package unnamed;

import app.MainMenuScreen;

public final class MainMenu extends Menu
{
	// methods
	public MainMenu()
	{
		super( GameState.strings.get( 7 ), (byte) 0 );
	}

	protected final void buildMenu()
	{
		addCommand( new Command( 0, GameState.strings.get( 13 )), 0 );
		addCommand( new Command( 1, GameState.strings.get( 33 )), 1 );
		
		// Passes a fresh Command with the same id and text as the second command added.
		showMenu( new Command( 1, GameState.strings.get( 33 )));
	}
	
	protected final void addItems( MenuBuilder builder )
	{
		// The first item's title is a literal short array rather than a strings entry, with a
		// separate array used for language 2.
		short title[] = { 71, 64, 123, 122, 60, -2, 71, 164, 52, 68, -2, 71, 64, 165, 168, 53, 76 };
		
		if ( GameState.language == 2 )
		{
			title = new short[] { 12, 40, 27, 34, 39, 12, 40, 27, 34, 37, 30, -2, 2, 40, 38, 41, 26, 39, 50 };
		}
		
		builder.setEnabled( false );
		builder.addItem( new MenuItem( 1, "/frm/aby.png", title, null ));
		
		builder.addItem( new MenuItem( 2, "/frm/ab.png", GameState.strings.get( 96 ), null ));
	}

	public final void handleCommand( Command command )
	{
		if ( command.getId() == 0 )
		{
			canvas.setScreen( MainMenuScreen.getInstance() );
			
			return;
		}
		
		// Any command other than 0 acts on the selected item. These ids match the MenuItem ids set
		// in addItems.
		switch ( builder.selectedItem().id )
		{
			case 1:
			{
				canvas.setScreen( new ReaderScreen( this ));
				
				return;
			}
			
			case 2:
			{
				if ( GameState.language == 2 )
				{
					canvas.setScreen( new SettingsScreen( this ));
					
					return;
				}
				
				canvas.setScreen( new SplashScreen( this ));
				
				break;
			}
		}
	}
}
