package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The result list of text mode: no picture, rows in the theme's colours.
 */
public final class TextResultView extends MenuBuilder
{
	public TextResultView( Graphics g, Rect bounds, Theme theme )
	{
		super( g, bounds, theme, null, 0, 0 );
	}
}
