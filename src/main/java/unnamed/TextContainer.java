package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The container of text mode (low memory): plain colours, no background picture.
 */
public final class TextContainer extends Container
{
	public TextContainer( Graphics g, Rect bounds )
	{
		super( g, bounds, null, 0 );
	}
}
