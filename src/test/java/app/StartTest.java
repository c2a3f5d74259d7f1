/*
 * Walks the first run in English on a small, low-memory device. The methods run in name order
 * because each test continues from the stored settings and the screens the previous one left.
 * saved reads values back from the settings record in ConfigStore, pixel samples what the canvas
 * paints, and menu rebuilds the main menu singleton; the other test classes reuse these helpers.
 */
package app;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sama.framework.app.Application;
import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;
import sama.framework.app.SplashScreen;

import unnamed.GameState;
import unnamed.MainMenu;
import unnamed.ReaderScreen;
import unnamed.Settings;
import unnamed.SettingsScreen;
import unnamed.Theme;

/**
 * The first run on a small phone (176x220, low memory), in English.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class StartTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 0, 0 );
	}

	/**
	 * One value of the settings record as it is stored.
	 */
	static int saved( int index ) throws Exception
	{
		// The record is a run of 4-byte ints, so value index starts 4 * index bytes in; saved(9)
		// skips 36 bytes.
		DataInputStream in = ConfigStore.openConfig( "_settings" );
		in.skipBytes( 4 * index );
		int v = in.readInt();
		ConfigStore.closeConfig( in );
		return v;
	}

	static MainMenuScreen menu()
	{
		// The cached instance is cleared first, so a new menu is built instead of reusing the one
		// earlier tests left.
		MainMenuScreen.clearInstance();
		MainCanvas.instance.setScreen( MainMenuScreen.getInstance() );
		return MainMenuScreen.getInstance();
	}

	/**
	 * The colour the canvas shows at a point.
	 */
	static int pixel( int x, int y )
	{
		// Paints the whole canvas into an offscreen image, reads one pixel and masks off the alpha
		// byte to leave the RGB value.
		Image img = Image.createImage( MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight() );
		MainCanvas.instance.paint( img.getGraphics() );
		int[] rgb = new int[1];
		img.getRGB( rgb, 0, 1, x, y, 1, 1 );
		return rgb[0] & 0xffffff;
	}

	@Test
	public void a_firstRunLanguageWelcomeAndRestart() throws Exception
	{
		assertTrue( Boot.screen() instanceof LanguageSelectScreen );
		// The small screen selects variant, device class and font size 1, low memory, and no
		// display options.
		assertEquals( 1, ConfigStore.variant );
		assertEquals( 1, Settings.getInstance().deviceClass );
		assertEquals( 1, Settings.getInstance().getFontSize() );
		assertTrue( Application.hasLowMemory );
		assertNull( Application.displayOptions );
		// Two downs and fire pick the third language, which is stored as 2 in the first settings
		// slot.
		assertTrue( Boot.key( -2, -2, -5 ) instanceof WelcomeScreen );
		assertEquals( 2, GameState.language );
		assertEquals( 2, saved( 0 ));
		assertTrue( Boot.key( -5 ) instanceof MainMenuScreen );
		// Slot 9 becomes 1 once the welcome screen has been passed.
		assertEquals( 1, saved( 9 ));
		// a restart reads the record again: no language step and no welcome
		Field f = Settings.class.getDeclaredField( "instance" );
		f.setAccessible( true );
		f.set( null, null );
		GameState.setLanguage( 0 );
		assertTrue( NahjApp.getNextPage() instanceof MainMenuScreen );
		assertEquals( 2, GameState.language );
		// Device class 0 is set only for the getNextPage call, which then gives the simple start
		// page. It is put back to 1 at once so the later tests keep the small class.
		Settings.getInstance().deviceClass = 0;
		MainCanvas.instance.setScreen( NahjApp.getNextPage() );
		Settings.getInstance().deviceClass = 1;
		assertTrue( Boot.screen() instanceof SimpleStartPage );
		assertTrue( Boot.key( -5 ) instanceof SectionListScreen );
	}

	@Test
	public void b_optionsAndResume() throws Exception
	{
		MainMenuScreen m = menu();
		assertTrue( Boot.key( -2, -2, -2, -5 ) instanceof OptionsScreen ); // English has no entry 3
		Boot.key( -2, -5 );
		// Each down and fire changes the next option, written to settings slots 2 and then 3.
		assertEquals( 2, saved( 2 ));
		Boot.key( -2, -5 );
		assertEquals( 1, saved( 3 ));
		assertSame( m, Boot.key( -6 ));
		// The chapter and verse set in memory are what the resume screen must open once the
		// language step has been passed again.
		Settings.getInstance().lastChapter = 2;
		Settings.getInstance().lastVerse = 1;
		assertTrue( Boot.key( -5, -5 ) instanceof LanguageSelectScreen );
		assertTrue( Boot.key( -2, -2, -5 ) instanceof ResumeScreen ); // setup is done
		Boot.key( -5 );
		ReaderPage r = Boot.waitFor( ReaderPage.class );
		assertEquals( 2, r.chapter );
		assertEquals( 1, r.verse );
		assertTrue( Boot.key( -6 ) instanceof SectionPage );
		assertTrue( Boot.key( -6 ) instanceof SectionListScreen );
	}

	@Test
	public void c_aboutPagesInEnglish()
	{
		menu();
		// Four downs then fire open the fifth menu entry.
		MainMenu about = (MainMenu) Boot.key( -2, -2, -2, -2, -5 );
		assertTrue( Boot.key( -5 ) instanceof ReaderScreen );
		assertSame( about, Boot.key( -6 ));
		assertTrue( Boot.key( -2, -5 ) instanceof SettingsScreen );
		assertSame( about, Boot.key( -6 ));
		assertTrue( Boot.key( -6 ) instanceof MainMenuScreen );
	}

	@Test
	public void d_panelAndThemedLoadingBox()
	{
		GameScreen back = menu();
		final int[] told = new int[1];
		// The listener counts its calls: -6 returns to the menu without calling it, and -7 returns
		// after calling it once.
		MainCanvas.instance.setScreen( new SplashScreen( back, source -> told[0]++ ));
		assertSame( back, Boot.key( -6 ));
		assertEquals( 0, told[0] );
		MainCanvas.instance.setScreen( new SplashScreen( back, source -> told[0]++ ));
		assertSame( back, Boot.key( -7 ));
		assertEquals( 1, told[0] );
		back.drawLoading();
		// The sample point is the canvas centre, 2 px below the box top at (content height - 30) /
		// 3, and it must show the theme's box fill colour.
		assertEquals( Theme.boxFill & 0xffffff, pixel( MainCanvas.getCanvasWidth() / 2, ( back.getContentHeight() - 30 ) / 3 + 2 ));
	}

	@Test
	public void e_readerMenuPageFromThePopup()
	{
		ReaderTest.open( 0, 0 );
		assertTrue( Boot.key( -7, -1, -5 ) instanceof ReaderMenuPage ); // the pop-up's last entry
		assertEquals( 1, ( (ReaderPage) Boot.key( -5 )).verse ); // its first action: next text
	}
}
