/*
 * Form for editing the title of the parent page's selected item. Command 0 returns to the parent
 * unchanged. Command 1 with non-empty text stores the text in TitleStore under the item id,
 * updates the item, re-renders unless memory is low, and returns.
 */
package unnamed;

import sama.framework.app.Application;

public final class TextEditScreen extends Form
{
	// data/state
	private static String initialText;
	private TextField textField;
	private Page parent;
	// methods
	public TextEditScreen( Page parent, String text )
	{
		// the text is stored before the form constructor runs
		super( rememberText( GameState.strings.get( 42 ), text ));
		
		this.parent = parent;
	}

	private static short[] rememberText( short title[], String text )
	{
		initialText = text;
		
		return title;
	}

	protected final void createContent( Container container )
	{
		short label[] = GameState.strings.get( 84 );
		
		// With no selected item, the field gets a null font.
		textField = new TextField( container, null, label, new StringBuffer( initialText ), selectedItem == null ? null : selectedItem.font );
		container.add( textField );
	}
	
	protected final void buildMenu()
	{
		addCommand( new Command( 0, GameState.strings.get( 0 )), 0 );
		addCommand( new Command( 1, GameState.strings.get( 10 )), 1 );
		
		showMenu( new Command( 1, null ));
	}
	
	public final void handleCommand( Command command )
	{
		switch ( command.getId() )
		{
			case 0:
			{
				canvas.setScreen( parent );
				
				return;
			}
			
			case 1:
			{
				// Empty text leaves the title unchanged, but the screen still returns to the
				// parent.
				if ( textField.getText().length() > 0 )
				{
					StringBuffer buffer;
					MenuItem item;
					
					buffer = textField.getText();
					item = parent.builder.selectedItem();
					
					TitleStore.getInstance().store( item.id, buffer.toString() );
					item.setText( buffer );
					
					// Under low memory the list is not re-rendered here.
					if ( !Application.hasLowMemory )
					{
						parent.builder.render();
					}
				}
				
				canvas.setScreen( parent );
				
				break;
			}
		}
	}
}
