/*
 * Drives list screens with key presses and pointer events after one boot in Persian, then checks
 * which screen comes next or what the canvas paints. The about menu's row pitch and selection
 * colour, a saved note opened with fire, keypad search input followed by a short drag, and the
 * options list writing the settings record each run on a screen the test installs with
 * MainCanvas.instance.setScreen. Helpers from ReaderTest, StartTest and SearchTest read private
 * fields, sample pixels and wait for the search.
 */
package app;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.MainCanvas;
import unnamed.BookmarkEntry;
import unnamed.BookmarkManager;
import unnamed.ItemListScreen;
import unnamed.MainMenu;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.SplashScreen;

/**
 * Lists, search input and options on a small phone (176x220) in Persian.
 */
public class ListsTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 0, 0 );
		Boot.key( -5 ); // the first language, Persian
	}

	@Test
	public void aboutMenuRowsTakeTheirHeightAndShowTheSelection() throws Exception
	{
		MainMenu about = new MainMenu();
		MainCanvas.instance.setScreen( about );
		// The sample point is the first row's centre at x = 2. After a down key the highlight must
		// leave it and appear exactly one 52 px row lower.
		int row = ( (MenuBuilder) ReaderTest.field( about, Menu.class, "builder" )).bounds.top + 26; // 48 px pictures, 52 px rows
		assertEquals( MenuBuilder.selectedColor, StartTest.pixel( 2, row ));
		Boot.key( -2 );
		assertNotEquals( MenuBuilder.selectedColor, StartTest.pixel( 2, row ));
		assertEquals( MenuBuilder.selectedColor, StartTest.pixel( 2, row + 52 ));
		// Up puts the selection back on the first row, so the tap below must choose the second row
		// by its position rather than by the selection.
		Boot.key( -1 );
		// Row is top + 26, so row + 70 is top + 96, which lies inside the second row's span of top
		// + 52 to top + 104.
		about.onPointerPressed( 10, row + 70 ); // the second row's lower part
		about.onPointerReleased( 10, row + 70 );
		assertTrue( Boot.screen() instanceof SplashScreen ); // the credits page
	}

	@Test
	public void fireOpensTheSelectedNote()
	{
		Vector range = new Vector();
		range.addElement( new BookmarkEntry( 0, 0, 1, 0, 3 ));
		BookmarkManager.getInstance().addBookmark( 0, 0, 1, 0, "note", range );
		MainCanvas.instance.setScreen( new ItemListScreen( 0, MainMenuScreen.getInstance(), null ));
		// The note was stored in folder 0 with 1 as its third value, and fire on the fresh list
		// must open the reader on text 1.
		assertEquals( 1, ( (ReaderPage) Boot.key( -5 )).verse );
	}

	@Test
	public void keypadYaFindsPersianYaAndADragOpensNothing() throws Exception
	{
		SearchScreen s = SearchTest.newScreen();
		// The 1300 ms pause that follows outlasts the multi-tap wait, so the last letter is
		// committed before fire starts the search.
		Boot.key( '8', '8', '8', '8', '8', '8', '7', '7', '7', '7' ); // mim, Arabic ya
		Boot.pause( 1300 );
		Boot.key( -5 );
		SearchTest.waitIdle( s );
		// The results must equal the texts holding mim with Persian ya (U+06CC), so the Arabic ya
		// typed on key 7 is searched as the Persian letter.
		assertTrue( SearchTest.textsHolding( "\u0645\u06cc" ) > 0 );
		assertEquals( SearchTest.textsHolding( "\u0645\u06cc" ), SearchTest.results( s ).size() );
		int y = ( (MenuBuilder) ReaderTest.field( s, SearchScreen.class, "resultView" )).bounds.top + 12;
		// A press, two 2 px drags and a release 4 px higher make a drag, so the screen must stay
		// on the results instead of opening the row at y.
		s.onPointerPressed( 10, y );
		s.onPointerDragged( 10, y - 2 );
		s.onPointerDragged( 10, y - 4 );
		s.onPointerReleased( 10, y - 4 );
		Boot.pause( 300 );
		assertSame( s, Boot.screen() );
	}

	@Test
	public void optionsSaveTheDeviceClass() throws Exception
	{
		MainCanvas.instance.setScreen( new OptionsScreen( MainMenuScreen.getInstance() ));
		// Slot 1 of the settings record holds the value this entry cycles, so after the two fires
		// it reads 0.
		Boot.key( -2, -2, -2, -5, -5 ); // the fourth entry: 1, 2, 0
		assertEquals( 0, StartTest.saved( 1 ));
	}
}
