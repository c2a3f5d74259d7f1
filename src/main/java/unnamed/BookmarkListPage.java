/*
 * Shows the note folders that TitleStore adds as a menu. The left soft key returns to the screen
 * given at construction. The right one opens an ItemListScreen for the selected item, handing on
 * this page and the reader.
 */
package unnamed;

import app.ReaderPage;
import sama.framework.app.GameScreen;

/**
 * The note folders; opening one lists its notes. reader is the reader it was opened from, or null.
 */
public final class BookmarkListPage extends Menu
{
	private final ReaderPage reader;
	private final GameScreen returnScreen;

	public BookmarkListPage( ReaderPage reader, GameScreen returnScreen )
	{
		super( GameState.strings.get( 22 ), (byte) 0 );
		this.reader = reader;
		this.returnScreen = returnScreen;
	}

	protected final void addItems( MenuBuilder builder )
	{
		TitleStore.getInstance().addTo( builder );
	}

	protected final void buildMenu()
	{
		// Back has id 0 and goes in the left slot, open has id 1; handleCommand treats every id
		// but 0 as open.
		addCommand( new Command( 0, GameState.strings.get( 13 )), 0 );
		Command open = new Command( 1, GameState.strings.get( 33 ));
		addCommand( open, 1 );
		showMenu( open );
	}

	public final void handleCommand( Command command )
	{
		if ( command.getId() == 0 )
		{
			canvas.setScreen( returnScreen );
		}
		else
		{
			canvas.setScreen( new ItemListScreen( builder.selectedItem().id, this, reader ));
		}
	}
}
