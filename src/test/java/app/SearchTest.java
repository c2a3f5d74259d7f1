/*
 * Searches the Persian texts on a 240x320 screen and checks the result list against a direct scan
 * of the text files. Typed queries start a search that waitIdle polls for, while SearchTask is
 * also run on the test thread to fill the results before the next line. Opening a result must
 * place the reader on its section and item with its match ids highlighted. ListsTest reuses the
 * helpers here: the result vector, the wait, the reference count textsHolding and a fresh screen.
 */
package app;

import static app.ReaderTest.field;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.MainCanvas;
import unnamed.Animator;
import unnamed.Command;
import unnamed.Credits;
import unnamed.GameState;
import unnamed.MenuBuilder;
import unnamed.SearchTask;
import unnamed.TextScreen;

public class SearchTest
{
	private static final String ALEF = "\u0627";

	@BeforeClass
	public static void boot()
	{
		Boot.start( 240, 320 );
		Boot.key( -5 ); // the first language, Persian
	}

	static Vector results( SearchScreen s ) throws Exception
	{
		return (Vector) field( s, SearchScreen.class, "results" );
	}

	static SearchScreen waitIdle( SearchScreen s ) throws Exception
	{
		// Polls the private active flag every 50 ms, giving up after 200 tries (about 10 s). It
		// returns in either case, so a search that never finishes shows up as a later assertion
		// failure.
		for ( int i = 0; i < 200 && !(Boolean) field( s, SearchScreen.class, "active" ); i++ )
		{
			Boot.pause( 50 );
		}
		return s;
	}

	static int textsHolding( String query )
	{
		// The reference count: one per line of sections 0 to 3 in the current language whose text
		// after the first tab contains the query. A line with two matches counts once, and a line
		// without a tab is never counted.
		int n = 0;
		for ( int section = 0; section < 4; section++ )
		{
			Vector lines = SectionPage.readLines( GameState.language, section );
			for ( int i = 0; i < lines.size(); i++ )
			{
				String line = (String) lines.elementAt( i );
				n += line.indexOf( '\t' ) >= 0 && line.substring( line.indexOf( '\t' ) + 1 ).contains( query ) ? 1 : 0;
			}
		}
		return n;
	}

	static SearchScreen newScreen()
	{
		SearchScreen s = new SearchScreen( MainMenuScreen.getInstance() );
		MainCanvas.instance.setScreen( s );
		return s;
	}

	@Test
	public void searchTypedQueryAndOpenAResult() throws Exception
	{
		MainCanvas.instance.setScreen( MainMenuScreen.getInstance() );
		SearchScreen s = (SearchScreen) Boot.key( -2, -2, -5 ); // entry id 1, third
		Boot.key( -5 ); // an empty query starts nothing
		assertEquals( 0, results( s ).size() );
		Boot.key( '3' ); // alef by multi-tap
		Boot.pause( 1300 );
		Boot.key( -5 );
		waitIdle( s );
		// One result is expected per matching text, not per occurrence.
		assertEquals( textsHolding( ALEF ), results( s ).size() );
		SearchResult r = (SearchResult) results( s ).elementAt( 0 );
		Boot.key( -5 );
		ReaderPage page = Boot.waitFor( ReaderPage.class );
		assertEquals( r.section, page.chapter );
		assertEquals( r.item, page.verse );
		// The reader must hold the very match array of the result, as assertSame requires.
		assertSame( r.matches, field( page, ReaderPage.class, "highlightIds" ));
		Animator text = ( (Credits) field( page, TextScreen.class, "textView" )).getLayout();
		// Each match id is a position in the laid-out text, and the range from id to id must
		// contain alef.
		for ( int id : r.matches )
		{
			assertTrue( text.textRange( id, id ).contains( ALEF ));
		}
		assertSame( s, Boot.key( -6 ));
		// A tap opens the result tapped, not the one selected.
		Boot.key( -2 );
		// After the down key the selection is on the second result, yet a tap 2 px below the
		// list's top hits the first row. So the new reader must show r's item.
		int y = ( (MenuBuilder) field( s, SearchScreen.class, "resultView" )).bounds.top + 2;
		s.onPointerPressed( 10, y );
		s.onPointerReleased( 10, y );
		ReaderPage tapped = Boot.waitFor( ReaderPage.class );
		assertNotSame( page, tapped );
		assertEquals( r.item, tapped.verse );
	}

	@Test
	public void aMatchFarDownOpensInViewAndReadable() throws Exception
	{
		SearchScreen s = newScreen();
		new SearchTask( s, "\u067e\u0631\u0633\u062a\u0648" ).run(); // a word far down the long text
		SearchResult r = (SearchResult) results( s ).elementAt( 0 );
		ReaderPage page = (ReaderPage) Boot.key( -5 );
		// Gives the reader time to reach its scroll position before anything is measured.
		Boot.pause( 1500 );
		Credits view = (Credits) field( page, TextScreen.class, "textView" );
		Animator a = view.getLayout();
		// The match's line top is its line index times the pitch. It must lie below the first
		// screenful and wholly inside the window from scrollY to scrollY plus the view height.
		int pitch = a.getLineHeight() + Credits.lineSpacing;
		int top = a.lineOf( r.matches[0] ) * pitch, scroll = (Integer) field( view, Credits.class, "scrollY" );
		assertTrue( top > view.getHeight() && top >= scroll && top + pitch <= scroll + view.getHeight() );
		int dark = underlined( view );
		assertTrue( dark > 0 );
		Boot.key( -2 ); // a line on: the mark moves and leaves no trace
		assertEquals( dark, underlined( view ));
	}

	/**
	 * The pixels of the text colour in the view, each checked to belong to an underline, not to a
	 * box as tall as the words.
	 */
	static int underlined( Credits view )
	{
		Image img = Image.createImage( MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight() );
		MainCanvas.instance.paint( img.getGraphics() );
		// Scanning starts at offset 3 * w so that i - 3 * w stays inside the array. Every pixel of
		// colour 0x292929 must have a different colour three rows above it, which a thin line
		// passes and a box as tall as the words fails.
		int w = view.rect.width, h = view.rect.height, dark = 0;
		int[] rgb = new int[w * h];
		img.getRGB( rgb, 0, w, view.rect.x, view.rect.y, w, h );
		for ( int i = 3 * w; i < rgb.length; i++ )
		{
			if ( ( rgb[i] & 0xffffff ) == 0x292929 )
			{
				dark++;
				assertNotEquals( 0x292929, rgb[i - 3 * w] & 0xffffff );
			}
		}
		return dark;
	}

	@Test
	public void stopEndsTheSearch() throws Exception
	{
		SearchScreen s = newScreen();
		// The command is handled before the task runs, and the run must then add no result.
		s.handleCommand( new Command( 4, null ));
		new SearchTask( s, ALEF ).run();
		assertEquals( 0, results( s ).size() );
		assertFalse( s.searchDone ); // restarted
	}

	@Test
	public void resultsStopAt110() throws Exception
	{
		SearchScreen s = newScreen();
		// 109 dummy results leave room for one more under the limit of 110. More than one text
		// holds alef, so the search must stop after adding exactly one.
		for ( int i = 0; i < 109; i++ )
		{
			s.addResult( "t", 0, 0, new int[] { 0 }, new StringBuffer() );
		}
		assertTrue( textsHolding( ALEF ) > 1 );
		new SearchTask( s, ALEF ).run();
		assertEquals( 110, results( s ).size() );
	}
}
