/*
 * Saves a highlighted range as a note from the reader's pop-up, renames a note folder, and lists,
 * opens and deletes notes from the main menu. After each step it reads the stored records back
 * through a fresh BookmarkManager or ConfigStore. Boot and the reader come from ReaderTest. The
 * two tests share the stored bookmarks, so each checks only its own folder: index 1 for the saved
 * note and 2 for the listed one.
 */
package app;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.ConfigStore;
import sama.framework.app.ConfirmDialog;
import sama.framework.app.MainCanvas;
import unnamed.Bookmark;
import unnamed.BookmarkEntry;
import unnamed.BookmarkListPage;
import unnamed.BookmarkManager;
import unnamed.Credits;
import unnamed.ItemListScreen;
import unnamed.Page;
import unnamed.TextEditScreen;
import unnamed.TitleStore;

public class NotesTest
{
	@BeforeClass
	public static void boot()
	{
		ReaderTest.boot();
	}

	/**
	 * Counts the highlight marks in the reader's text view by reading the private vector of
	 * Credits through reflection.
	 */
	static int highlights( ReaderPage r ) throws Exception
	{
		return ( (Vector) ReaderTest.field( ReaderTest.view( r ), Credits.class, "highlights" )).size();
	}

	@Test
	public void selectSaveAndRenameFolder() throws Exception
	{
		ReaderPage r = ReaderTest.open( 0, 0 );
		Boot.key( -7, -1, -1, -1, -5 ); // pop-up, up past the top to "Save note"
		Boot.key( -5, -3, -3 ); // start selection, two words on
		assertTrue( Boot.key( -5 ) instanceof Page ); // end selection
		assertSame( r, Boot.key( -2, -5 )); // folder 2, save
		Vector saved = new BookmarkManager().getBookmarks( 1 ); // read back from "_cbookmarks"
		assertEquals( 1, saved.size() );
		Bookmark b = (Bookmark) saved.elementAt( 0 );
		BookmarkEntry e = (BookmarkEntry) b.entries.elementAt( 0 );
		assertEquals( 0, b.pageIndex );
		// Two word steps give an entry whose end minus start is 2, while the title built from it
		// holds three words: the first three of text 0 in section 0.
		assertEquals( 2, e.end - e.start );
		String[] words = ReaderTest.body( 0, 0, 0 ).split( " " );
		assertEquals( SectionPage.getTitle( 0, 0 ) + " - " + words[0] + " " + words[1] + " " + words[2], b.title );
		assertEquals( 1, highlights( r ));

		Boot.key( -7, -1, -1, -1, -5, -5, -5 );
		assertTrue( Boot.key( -2, -7, -2, -5 ) instanceof TextEditScreen ); // rename folder 2
		assertTrue( Boot.key( 50, -5 ) instanceof Page ); // '2' gives its first letter, OK
		String title = TitleStore.getInstance().getTitle( 1 );
		assertTrue( title.endsWith( "\u0628" ));
		// The titles record stores one string per folder in order, so skipping the first string
		// leaves the name of folder 2, index 1.
		DataInputStream in = ConfigStore.openConfig( "_ctitles" );
		ConfigStore.readString( in );
		assertEquals( title, ConfigStore.readString( in ).toString() );
		ConfigStore.closeConfig( in );
		assertSame( r, Boot.key( -6 ));
	}

	@Test
	public void listOpenAndDeleteFromMainMenu() throws Exception
	{
		Vector range = new Vector();
		range.addElement( new BookmarkEntry( 0, 0, 1, 0, 3 ));
		BookmarkManager.getInstance().addBookmark( 2, 0, 1, 0, "note", range );
		MainCanvas.instance.setScreen( MainMenuScreen.getInstance() );
		assertTrue( Boot.key( -2, -5 ) instanceof BookmarkListPage ); // entry 6 is listed second
		ItemListScreen list = (ItemListScreen) Boot.key( -2, -2, -5 );
		ReaderPage r = (ReaderPage) Boot.key( -7, -5 ); // view
		assertEquals( 1, r.verse );
		assertEquals( 1, highlights( r ));

		MainCanvas.instance.setScreen( list );
		// Deleting goes through a confirm dialog. -6 declines and the note stays; on the second
		// pass fire accepts and folder 2 becomes empty. Both answers return to the same list.
		assertTrue( Boot.key( -7, -2, -5 ) instanceof ConfirmDialog );
		assertSame( list, Boot.key( -6 )); // no
		assertEquals( 1, new BookmarkManager().getBookmarks( 2 ).size() );
		Boot.key( -7, -2, -5 );
		assertSame( list, Boot.key( -5 )); // yes
		assertEquals( 0, new BookmarkManager().getBookmarks( 2 ).size() );
		// Two back keys unwind the list, then the folder page, ending on the shared main menu
		// instance.
		assertTrue( Boot.key( -6 ) instanceof BookmarkListPage );
		assertSame( MainMenuScreen.getInstance(), Boot.key( -6 ));
	}
}
