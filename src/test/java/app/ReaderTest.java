/*
 * Reads the Persian texts on a 240x320 screen: browsing sections, paging between texts, font size,
 * rotation, the pop-up action bar, and the commentary and translation pages. It also holds helpers
 * the other tests reuse. field reads any declared field by reflection, view and text pull out the
 * text view and its laid-out string, and open builds the reader the way a saved note does. body
 * reads the expected text straight from the bundled /t/<lang>/<section>.txt resources, so
 * assertions compare against the source files rather than fixed strings.
 */
package app;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.MainCanvas;
import unnamed.ActionBar;
import unnamed.Animator;
import unnamed.BaseScreen;
import unnamed.Credits;
import unnamed.GameState;
import unnamed.Settings;
import unnamed.TextScreen;

public class ReaderTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 240, 320 );
		Boot.key( -5 ); // the first language, Persian
	}

	/**
	 * The lookup runs on the given class, not on the runtime class of o, so private fields
	 * declared in a superclass such as BaseScreen can be reached. Callers must pass the declaring
	 * class.
	 */
	public static Object field( Object o, Class<?> c, String name ) throws Exception
	{
		Field f = c.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	static Credits view( TextScreen s ) throws Exception
	{
		return (Credits) field( s, TextScreen.class, "textView" );
	}

	static String text( TextScreen s ) throws Exception
	{
		return view( s ).getLayout().textRange( 0, 100000 );
	}

	/**
	 * The reader on a text, built the way a saved note opens it.
	 */
	static ReaderPage open( int section, int text )
	{
		// Selects the section in a fresh list, then has the section page select and reload the
		// text. The reader is then awaited with Boot.waitFor rather than taken from a return
		// value.
		SectionListScreen list = new SectionListScreen();
		list.selectItem( section );
		SectionPage page = new SectionPage( list, list.getSelectedText(), section );
		page.selectVerse( text );
		page.reload();
		return Boot.waitFor( ReaderPage.class );
	}

	static String body( int lang, int section, int line ) throws Exception
	{
		// Each resource line is tab separated with the text in its second field, and the loop
		// skips line lines first. So body(0, 2, 0) is the first text of section 2 in language 0.
		BufferedReader in = new BufferedReader( new InputStreamReader( ReaderTest.class.getResourceAsStream( "/t/" + lang + "/" + section + ".txt" ), "UTF-8" ));
		for ( int i = 0; i < line; i++ )
		{
			in.readLine();
		}
		return in.readLine().split( "\t" )[1];
	}

	@Test
	public void browseSectionsAndTexts() throws Exception
	{
		MainCanvas.instance.setScreen( MainMenuScreen.getInstance() );
		Boot.key( -5 );
		Boot.waitFor( SectionListScreen.class );
		// Two downs then fire pick section 2, which the settings must also record.
		SectionPage texts = (SectionPage) Boot.key( -2, -2, -5 );
		assertEquals( 2, Settings.getInstance().section );
		assertEquals( body( 0, 2, 0 ), texts.getText().toString() );
		ReaderPage r = (ReaderPage) Boot.key( -5 );
		assertEquals( body( 0, 2, 0 ), text( r ));
		assertEquals( 1, ( (ReaderPage) Boot.key( -3 )).verse ); // left: next text
		assertEquals( 1, Settings.getInstance().lastVerse );
		assertEquals( 0, ( (ReaderPage) Boot.key( -4 )).verse ); // right: previous
		( (ReaderPage) Boot.screen()).showNext( 0 );
		assertEquals( 1, ( (ReaderPage) Boot.screen()).verse );
		( (ReaderPage) Boot.screen()).showPrevious( 0 );
		assertEquals( 0, ( (ReaderPage) Boot.screen()).verse );
		texts.selectVerse( 7 );
		texts.reload();
		assertEquals( 7, ( (ReaderPage) Boot.key( -3 )).verse ); // the last text stays
		assertSame( texts, Boot.key( -6 ));
		assertTrue( Boot.key( -6 ) instanceof SectionListScreen );
		SectionListScreen again = new SectionListScreen();
		MainCanvas.instance.setScreen( again ); // reselects the saved section
		assertArrayEquals( GameState.convert( "\u062d\u06a9\u0645\u062a \u0647\u0627" ), again.getSelectedText() );
	}

	@Test
	public void fontSizeEditLayoutPopupAndMenu() throws Exception
	{
		ReaderPage r = open( 0, 0 );
		int size = Settings.getInstance().getFontSize();
		// Key 42 ('*') toggles the font size between 1 and 2, so the expected value is the other
		// of the two, whichever size was set before.
		Boot.key( 42 );
		assertEquals( size == 1 ? 2 : 1, Settings.getInstance().getFontSize() );
		// Key 35 ('#') turns the layout: the first press makes it wider than tall, and the second
		// press brings back the taller shape.
		Boot.key( 35 );
		Animator a = view( r ).getLayout();
		assertTrue( a.rect.width > a.rect.height ); // on its side
		Boot.key( 35 );
		a = view( r ).getLayout();
		assertTrue( a.rect.width < a.rect.height );
		ActionBar bar = (ActionBar) field( r, BaseScreen.class, "actionBar" );
		Boot.key( -7 );
		assertTrue( bar.isExpanded() );
		Boot.key( -6 );
		assertFalse( bar.isExpanded() );
	}

	@Test
	public void popupKeysOverAScrolledLongText() throws Exception
	{
		// Text 17 is long enough that two downs make scrollY positive. Moving inside the open
		// pop-up must bring the bar's selected index to 3 while leaving the text's scroll
		// untouched.
		ReaderPage r = open( 0, 17 );
		Credits v = view( r );
		Boot.key( -2, -2 );
		int scrolled = (Integer) field( v, Credits.class, "scrollY" );
		assertTrue( scrolled > 0 );
		Boot.key( -7, -2, -2 ); // the pop-up, two entries down
		assertEquals( 3, field( field( r, BaseScreen.class, "actionBar" ), ActionBar.class, "selectedIndex" ));
		assertEquals( scrolled, field( v, Credits.class, "scrollY" ));
		Boot.key( -6 );
	}

	@Test
	public void commentaryAndTranslation() throws Exception
	{
		ReaderPage r = open( 0, 16 );
		// Key 50 ('2') opens the commentary. For text 16 the page must show 17 and not 16, one
		// more than the zero-based text index.
		String c = text( (TextScreen) Boot.key( 50 ));
		assertTrue( c, c.contains( "17" ) && !c.contains( "16" ));
		assertSame( r, Boot.key( -6 ));
		// Key 51 ('3') opens the translation, whose text must match language 2's file at the same
		// section and line.
		assertEquals( body( 2, 0, 16 ), text( (TextScreen) Boot.key( 51 )));
		assertSame( r, Boot.key( -6 ));
		// When the translation language lacks the section, the page must show string 110 of the
		// string table instead.
		open( 3, 0 ); // English has no section 3
		assertEquals( GameState.strings.getString( 110 ), text( (TextScreen) Boot.key( 51 )));
		open( 0, 3 ); // no commentary file
		assertEquals( "", text( (TextScreen) Boot.key( 50 )));
	}

	@Test
	public void commentaryIdShiftsAndNumberRewrites() throws Exception
	{
		// Each case gives a language, a commentary code and the expected text. In the
		// single-number rows the number shown is the code plus one; for example 0x37 (55) gives "b
		// 56". The "s" rows and 0x106 carry a second number.
		Object[][] cases = {
			{ 0, 0x35, "a 54" }, { 0, 0x36, "s 54 228" }, { 0, 0x37, "b 56" }, { 0, 0x38, "c 57" },
			{ 0, 0x39, "d 58" }, { 0, 0x3D, "e 62" }, { 0, 0x7B, "f 124" }, { 0, 0x7C, "g 125" },
			{ 0, 0xEC, "s 54 237" }, { 2, 0x06, "s 54 228" }, { 2, 0x28, "h 41" }, { 2, 0x29, "i 42" },
			{ 2, 0x1B7, "j 440" }, { 2, 0x106, "k 263 246" } };
		for ( Object[] c : cases )
		{
			// The page is never put on the canvas. ensureView is called so that textView exists
			// before text reads it.
			CommentaryPage page = new CommentaryPage( null, (Integer) c[0], (Integer) c[1] );
			page.ensureView();
			assertEquals( "code " + c[1], c[2], text( page ));
		}
	}
}
