package app;

import org.microemu.app.Headless;

import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

/**
 * Starts the real MIDlet in MicroEmulator without a window, once per test JVM, and drives it with
 * keys as a user would.
 */
public final class Boot
{
	private static boolean started;

	/**
	 * Boots at the device size (0 for the default 176x220) with the given extra host arguments
	 * and waits until the splash is gone.
	 */
	public static synchronized GameScreen start( int width, int height, String... extra )
	{
		if ( !started )
		{
			started = true;
			java.util.List<String> args = new java.util.ArrayList<String>( java.util.Arrays.asList( "--rms", "memory", "--appclassloader", "system" ));
			if ( width > 0 )
			{
				args.addAll( java.util.Arrays.asList( "--resizableDevice", "" + width, "" + height ));
			}
			args.addAll( java.util.Arrays.asList( extra ));
			args.add( "app.NahjApp" );
			final String[] a = args.toArray( new String[0] );
			Thread t = new Thread( () -> Headless.main( a ));
			t.setDaemon( true );
			t.start();
		}
		long end = System.currentTimeMillis() + 20000;
		while ( System.currentTimeMillis() < end && ( MainCanvas.getCurrentScreen() == null || MainCanvas.getCurrentScreen() instanceof SplashScreen ))
		{
			pause( 50 );
		}
		pause( 300 );
		return screen();
	}

	public static GameScreen screen()
	{
		return MainCanvas.getCurrentScreen();
	}

	/**
	 * Presses a key and waits for the screen to settle.
	 */
	public static GameScreen key( int... codes )
	{
		for ( int code : codes )
		{
			MainCanvas.instance.keyPressed( code );
			pause( 150 );
		}
		return screen();
	}

	/**
	 * Waits up to ten seconds for a screen of the given class.
	 */
	public static <T> T waitFor( Class<T> type )
	{
		long end = System.currentTimeMillis() + 10000;
		while ( System.currentTimeMillis() < end && !type.isInstance( screen() ))
		{
			pause( 50 );
		}
		return type.cast( screen() );
	}

	public static void pause( long millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch ( InterruptedException e )
		{
		}
	}
}
