package unnamed;

import sama.framework.app.GameScreen;

/**
 * The credits page for English, in place of SplashScreen: the picture and a line of credits.
 */
public final class SettingsScreen extends ReaderScreen
{
	public SettingsScreen( GameScreen back )
	{
		super( back, GameState.strings.get( 96 ), "/ab/st.cls", GameState.convert( "The texts and pictures of this reader are samples made for it." ));
	}
}
