package app;

import static org.junit.Assert.*;

import java.util.Vector;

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

	static Object field( Object o, Class<?> c, String name ) throws Exception
	{
		java.lang.reflect.Field f = c.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	static Vector results( SearchScreen s ) throws Exception
	{
		return (Vector) field( s, SearchScreen.class, "results" );
	}

	static SearchScreen waitIdle( SearchScreen s ) throws Exception
	{
		for ( int i = 0; i < 200 && !(Boolean) field( s, SearchScreen.class, "active" ); i++ )
		{
			Boot.pause( 50 );
		}
		return s;
	}

	static int textsHolding( String query )
	{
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
		assertEquals( textsHolding( ALEF ), results( s ).size() );
		SearchResult r = (SearchResult) results( s ).elementAt( 0 );
		Boot.key( -5 );
		ReaderPage page = Boot.waitFor( ReaderPage.class );
		assertEquals( r.section, page.chapter );
		assertEquals( r.item, page.verse );
		assertSame( r.matches, field( page, ReaderPage.class, "highlightIds" ));
		Animator text = ( (Credits) field( page, TextScreen.class, "textView" )).getLayout();
		for ( int id : r.matches )
		{
			assertTrue( text.textRange( id, id ).contains( ALEF ));
		}
		assertSame( s, Boot.key( -6 ));
		// A tap opens the result tapped, not the one selected.
		Boot.key( -2 );
		int y = ( (MenuBuilder) field( s, SearchScreen.class, "resultView" )).bounds.top + 2;
		s.onPointerPressed( 10, y );
		s.onPointerReleased( 10, y );
		ReaderPage tapped = Boot.waitFor( ReaderPage.class );
		assertNotSame( page, tapped );
		assertEquals( r.item, tapped.verse );
	}

	@Test
	public void stopEndsTheSearch() throws Exception
	{
		SearchScreen s = newScreen();
		s.handleCommand( new Command( 4, null ));
		new SearchTask( s, ALEF ).run();
		assertEquals( 0, results( s ).size() );
		assertFalse( s.searchDone ); // restarted
	}

	@Test
	public void resultsStopAt110() throws Exception
	{
		SearchScreen s = newScreen();
		for ( int i = 0; i < 109; i++ )
		{
			s.addResult( "t", 0, 0, new int[] { 0 }, new StringBuffer() );
		}
		assertTrue( textsHolding( ALEF ) > 1 );
		new SearchTask( s, ALEF ).run();
		assertEquals( 110, results( s ).size() );
	}
}
