/*
 * Bundles the graphics, font, owning style, rectangle and flags passed to Drawable.render. draw
 * sets the font colour from style before delegating.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RenderContext
{
	// data/state
	public Graphics graphics;
	
	public Style owner;
	
	public int style;
	
	public Font font;
	
	public int x, y, width, height;
	
	public int flags;
	// methods
	public RenderContext( Graphics graphics, int flags, Style owner, int y, int width, Font font, int x, int height, int c, int style )
	{
		this.owner = owner;
		
		this.y = y;
		this.width = width;
		this.x = x;
		this.font = font;
		this.height = height;

		this.flags = flags;
		
		this.style = style;
		
		this.graphics = graphics;
	}

	public final void draw( Drawable drawable, int baseline, int clipY, Vector ignored )
	{
		font.setColor( style );
		
		drawable.render( this, baseline, clipY, ignored, false );
	}
}
