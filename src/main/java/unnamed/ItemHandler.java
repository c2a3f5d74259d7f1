package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Owner of a MenuWidget: paints its content and takes its commands.
 */
public interface ItemHandler
{
	void handleCommand( Command command );

	void paintContent( Graphics g, int y, int x, int width, boolean drawn );
}
