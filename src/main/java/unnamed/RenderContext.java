package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RenderContext
{
	public Graphics graphics;
	
	public Style owner;
	
	public int style;
	
	public Font font;
	
	public int x, y, width, height;
	
	public int flags;
	public RenderContext( Graphics graphics, int flags, Style style, int scroll, int largefont, Font font, int y, int lineh, int c, int fontFlags )
	{
		owner = style;
		
		this.y = scroll;
		width = largefont;
		x = y;
		this.font = font;
		height = lineh;

		this.flags = flags;
		
		this.style = fontFlags;
		
		this.graphics = graphics;
	}

	public final void draw( Drawable drawable, int baseline, int clipY, Vector ignored )
	{
		// Applied on every draw, so render sees this context's style on the font.
		font.setColor( style );
		
		drawable.render( this, baseline, clipY, ignored, false );
	}
}
