/*
 * Runs the same start on a 320x480 screen in Persian. The methods run in name order, so a_ leaves
 * the main menu ready and z_exit, which ends the application, runs last. It checks the device
 * profile the wide screen selects, walks every main menu entry, shares a selection by SMS through
 * an SmsNetwork registered for the "sms" scheme, and samples the loading box colour.
 */
package app;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.microedition.ImplFactory;

import sama.framework.app.Application;
import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;
import sama.framework.app.MessageScreen;

import sms.SmsNetwork;
import unnamed.BookmarkListPage;
import unnamed.Credits;
import unnamed.GameState;
import unnamed.MainMenu;
import unnamed.MenuWidget;
import unnamed.ReaderScreen;
import unnamed.Settings;
import unnamed.SplashScreen;
import unnamed.TextScreen;

/**
 * A wide phone (320x480) in Persian: the main menu and what it opens, sharing, leaving.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class WideStartTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 320, 480 );
	}

	@Test
	public void a_wideStart()
	{
		assertTrue( Boot.screen() instanceof LanguageSelectScreen );
		// The wide screen selects variant, device class and font size 2, full memory, and display
		// options.
		assertEquals( 2, ConfigStore.variant );
		assertEquals( 2, Settings.getInstance().deviceClass );
		assertEquals( 2, Settings.getInstance().getFontSize() );
		assertFalse( Application.hasLowMemory );
		assertNotNull( Application.displayOptions );
		// The two fires pass the language step and the welcome screen.
		assertTrue( Boot.key( -5, -5 ) instanceof MainMenuScreen );
	}

	@Test
	public void b_mainMenuEntries() throws Exception
	{
		MainMenuScreen m = StartTest.menu();
		// Entry i must open opens[i]. After each check, back must return the same menu instance m,
		// and a down key moves on to the next entry, so the array order must follow the menu
		// order.
		Class<?>[] opens = { SectionListScreen.class, BookmarkListPage.class, SearchScreen.class, OptionsScreen.class, TextReaderScreen.class, MainMenu.class };
		for ( int i = 0; i < opens.length; i++ )
		{
			assertTrue( opens[i].getName(), opens[i].isInstance( Boot.key( -5 )));
			if ( i == 4 ) // the fixed text scrolls
			{
				// One down key must scroll the fixed text and up must scroll it back. The 800 ms
				// pauses give the scroll time to move.
				Credits view = ReaderTest.view( (TextScreen) Boot.screen() );
				Boot.key( -2 );
				Boot.pause( 800 );
				int down = (Integer) ReaderTest.field( view, Credits.class, "scrollY" );
				assertTrue( down > 0 );
				Boot.key( -1 );
				Boot.pause( 800 );
				assertTrue( (Integer) ReaderTest.field( view, Credits.class, "scrollY" ) < down );
			}
			if ( i == 5 ) // About: the book page and the credits page
			{
				MainMenu about = (MainMenu) Boot.screen();
				assertTrue( Boot.key( -5 ) instanceof ReaderScreen );
				assertSame( about, Boot.key( -6 ));
				assertTrue( Boot.key( -2, -5 ) instanceof SplashScreen );
				assertSame( about, Boot.key( -6 ));
			}
			assertSame( m, Boot.key( -6 ));
			Boot.key( -2 );
		}
	}

	static MenuWidget send( String number, Command command ) throws Exception
	{
		// Opens text 0 of section 0, selects two words through the share action, fills in the
		// number field and fires a command on the form, which is form.send when command is null.
		// The result is the message box shown afterwards, or null when none appears.
		ReaderTest.open( 0, 0 );
		Boot.key( 52, -7, -3, -3, -7 ); // share, start the selection, two words on, take it
		TextForm form = (TextForm) Display.getDisplay( Application.instance ).getCurrent();
		String text = ( (StringItem) form.get( 0 )).getText();
		// The shared text must be a prefix of the source text and hold a space after its first
		// character, so more than one word.
		assertTrue( text, ReaderTest.body( 0, 0, 0 ).startsWith( text ) && text.indexOf( ' ' ) > 0 );
		( (TextField) form.get( 1 )).setString( number );
		form.commandAction( command == null ? form.send : command, form );
		Boot.pause( 500 );
		return Boot.screen() instanceof MenuWidget ? (MenuWidget) Boot.screen() : null;
	}

	static void told( MenuWidget message, int string ) throws Exception
	{
		// Compares the message's encoded text with table string number string encoded in the small
		// font. Then -7 must close the box back to the reader.
		MessageScreen handler = (MessageScreen) ReaderTest.field( message, MenuWidget.class, "handler" );
		assertArrayEquals( GameState.smallFont().encode( GameState.strings.getString( string )), (short[]) ReaderTest.field( handler, MessageScreen.class, "text" ));
		assertTrue( Boot.key( -7 ) instanceof ReaderPage );
	}

	@Test
	public void c_share() throws Exception
	{
		told( send( "5550100", null ), 108 ); // no network yet
		// The same send is repeated after SmsNetwork is registered for the "sms" scheme, and it
		// must now record exactly one message with the number and a prefix of the text.
		System.setProperty( "sms.log", File.createTempFile( "sms", ".txt" ).getPath() );
		ImplFactory.registerGCF( "sms", new SmsNetwork() );
		MenuWidget sent = send( "5550100", null );
		assertEquals( 1, SmsNetwork.sent.size() );
		assertEquals( "5550100", SmsNetwork.sent.get( 0 )[0] );
		assertTrue( ReaderTest.body( 0, 0, 0 ).startsWith( SmsNetwork.sent.get( 0 )[1] ));
		told( sent, 107 );
		// An empty number and a Back command both end without a message box, and neither sends, so
		// the sent list still holds one message.
		assertNull( send( "", null ));
		assertNull( send( "5550100", new Command( "", Command.BACK, 1 )));
		assertEquals( 1, SmsNetwork.sent.size() );
		ReaderPage r = (ReaderPage) Boot.screen();
		assertEquals( 0, ReaderTest.view( r ).getSelection().size() ); // reading again
		r = (ReaderPage) Boot.key( -3 );
		assertEquals( 1, r.verse );
		// From text 1, the tap at (10, 5) must land on the pop-up's top row and move the reader on
		// to text 2.
		Boot.key( -7 ); // the pop-up's eleven rows fit: its top row, next text, is on screen
		r.onPointerPressed( 10, 5 );
		r.onPointerReleased( 10, 5 );
		assertEquals( 2, ( (ReaderPage) Boot.screen() ).verse );
	}

	@Test
	public void d_loadingBoxes() throws Exception
	{
		MainMenuScreen m = StartTest.menu();
		// drawLoading, and the private drawLoadingBar called by reflection after refresh, must
		// both paint the same colour at the box's sample point.
		m.drawLoading();
		assertEquals( 15060857, StartTest.pixel( MainCanvas.getCanvasWidth() / 2, ( m.getContentHeight() - 30 ) / 3 + 2 ));
		m.refresh();
		Method bar = GameScreen.class.getDeclaredMethod( "drawLoadingBar" );
		bar.setAccessible( true );
		bar.invoke( m );
		assertEquals( 15060857, StartTest.pixel( MainCanvas.getCanvasWidth() / 2, ( m.getContentHeight() - 30 ) / 3 + 2 ));
	}

	@Test
	public void z_exit()
	{
		StartTest.menu();
		// Six downs reach the seventh entry, whose fire opens a confirm box. Back in the menu,
		// fire then -7 confirms and leaves Application.instance null.
		Boot.key( -2, -2, -2, -2, -2, -2 );
		assertTrue( Boot.key( -5 ) instanceof MenuWidget );
		assertTrue( Boot.key( -6 ) instanceof MainMenuScreen ); // no
		Boot.key( -5, -7 ); // yes
		assertNull( Application.instance );
	}
}
