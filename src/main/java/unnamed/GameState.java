package unnamed;

import sama.framework.app.ConfigStore;

/**
 * The interface language with its strings, and the shared fonts.
 */
public final class GameState
{
	/**
	 * 0 Persian, 1 Arabic, 2 English.
	 */
	public static int language;
	public static int mode;
	/**
	 * 2 for left-to-right text, 1 for right-to-left.
	 */
	public static int orientation = 1;
	public static StringTable strings = new StringTable( 0 );

	public static void setLanguage( int language )
	{
		GameState.language = language;
		orientation = language == 2 ? 2 : 1;
		strings = new StringTable( language );
	}

	/**
	 * True when text runs left to right, against the default right-to-left layout.
	 */
	public static boolean isMirrored()
	{
		return language == 2;
	}

	public static short[] convert( String text )
	{
		return TextShaper.shape( text );
	}

	public static Font smallFont()
	{
		return SmallFont.getInstance();
	}

	public static Font mediumFont()
	{
		return MediumFont.getInstance();
	}

	public static Font largeFont()
	{
		return LargeFont.getInstance();
	}

	/**
	 * 0 small, 1 medium, any other id large.
	 */
	public static Font fontFor( int id )
	{
		return id == 0 ? smallFont() : id == 1 ? mediumFont() : largeFont();
	}
}
