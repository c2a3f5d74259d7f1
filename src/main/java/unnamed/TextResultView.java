package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The result list of text mode: no picture, rows in the theme's colours.
 */
public final class TextResultView extends MenuBuilder
{
	private final Theme theme;

	public TextResultView( Graphics g, Rect bounds, Theme theme )
	{
		super( g, bounds, theme, null, 0, 0 );
		this.theme = theme;
	}

	public final void render()
	{
		int text = textColor, selection = selectedColor;
		textColor = theme.textColor;
		selectedColor = theme.selectedColor;
		super.render();
		textColor = text;
		selectedColor = selection;
	}
}
