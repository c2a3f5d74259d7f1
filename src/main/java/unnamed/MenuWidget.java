package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;

/**
 * A panel over a picture of the screen below it; its handler paints the content and takes the
 * commands.
 */
public final class MenuWidget extends GameScreen
{
	public static int borderColor = 0xbbdb6d;
	public static int selectedColor = 0xd5ed9a;
	public static int textColor = 0x292929;
	public static int defaultMode = 1;
	public static int textStyle = 1;
	private final Image image;
	private final int height;
	private final ItemHandler handler;
	private final boolean arrows;

	/**
	 * left goes on the left soft key, right and other on the right one, and fire on the fire key;
	 * null commands are left out.
	 */
	public MenuWidget( Image image, int height, ItemHandler handler, Command left, Command right, Command other, Command fire, boolean arrows )
	{
		this.image = image;
		// Heights up to 100 are given for the narrow layout and doubled on the wide one.
		this.height = ConfigStore.variant == 2 && height <= 100 ? height * 2 : height;
		this.handler = handler;
		this.arrows = arrows;
		if ( left != null )
		{
			addCommand( left, 0 );
		}
		if ( right != null )
		{
			addCommand( right, 1 );
		}
		if ( other != null )
		{
			addCommand( other, 1 );
		}
		showMenu( fire );
	}

	public final void render()
	{
		Graphics g = getGraphics();
		g.setColor( DialogStyle.backgroundColor );
		g.fillRect( 0, 0, getWidth(), getContentHeight() );
		if ( image != null )
		{
			g.drawImage( image, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
		int top = Math.max( 0, ( getContentHeight() - height ) / 2 );
		g.setColor( DialogStyle.fillColor );
		g.fillRect( 0, top, getWidth(), height );
		g.setColor( borderColor );
		g.drawRect( 0, top, getWidth() - 1, height );
		if ( arrows )
		{
			g.drawImage( Animator.getArrowPrev(), 2, top + height / 2, Graphics.LEFT | Graphics.VCENTER );
			g.drawImage( Animator.getArrowNext(), getWidth() - 2, top + height / 2, Graphics.RIGHT | Graphics.VCENTER );
		}
		handler.paintContent( g, top, 0, getWidth(), finished );
	}

	public final void handleCommand( Command command )
	{
		handler.handleCommand( command );
	}

	/**
	 * Ends the panel: it paints no content after this.
	 */
	public final void dismiss()
	{
		markFinished();
	}
}
