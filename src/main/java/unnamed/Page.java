package unnamed;

import java.util.Vector;

import app.ReaderPage;

/**
 * Saves a selected range of the reader as a note: lists the note folders, stores the note in the
 * chosen one and returns to the reader. A folder can be renamed first.
 */
public final class Page extends Menu
{
	private final ReaderPage parent;
	private final int chapter, verse, cursor;
	private final String name;
	private final Vector verses;

	public Page( ReaderPage parent, int chapter, int verse, int cursor, String name, Vector verses )
	{
		super( GameState.strings.get( 30 ), (byte) 0 );
		this.parent = parent;
		this.chapter = chapter;
		this.verse = verse;
		this.cursor = cursor;
		this.name = name;
		this.verses = verses;
	}

	protected final void addItems( MenuBuilder builder )
	{
		TitleStore.getInstance().addTo( builder );
	}

	protected final void buildMenu()
	{
		addCommand( new Command( 0, GameState.strings.get( 13 )), 0 );
		addCommand( new Command( 3, GameState.strings.get( 12 )), 1 );
		Command save = new Command( 1, GameState.strings.get( 30 ));
		addCommand( save, 1 );
		addCommand( new Command( 2, GameState.strings.get( 42 )), 1 );
		showMenu( save );
	}

	public final void handleCommand( Command command )
	{
		int folder = builder.selectedItem().id;
		switch ( command.getId() )
		{
			case 0:
				canvas.setScreen( parent );
				break;
			case 1:
				BookmarkManager.getInstance().addBookmark( folder, chapter, verse, cursor, name, verses );
				parent.fillVerses( true );
				canvas.setScreen( parent );
				break;
			case 2:
				canvas.setScreen( new TextEditScreen( this, TitleStore.getInstance().getTitle( folder )));
				break;
		}
	}
}
