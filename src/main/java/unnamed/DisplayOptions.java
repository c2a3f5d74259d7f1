package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.MainCanvas;

/**
 * Display options shared by the screens when memory allows: a background picture and the marks
 * drawn at the top of a text.
 */
public class DisplayOptions
{
	public Image image;
	public int offsetX, offsetY, width;
	public short[] marks;
	public boolean customLayout;
	public boolean fixedFont;

	public DisplayOptions()
	{
		width = MainCanvas.getCanvasWidth();
		image = Image.createImage( width, MainCanvas.getCanvasHeight() );
		Graphics g = image.getGraphics();
		g.setColor( Theme.backgroundColor );
		g.fillRect( 0, 0, width, image.getHeight() );
	}

	public final Image getImage()
	{
		return image;
	}
}
