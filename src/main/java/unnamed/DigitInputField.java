/*
 * Digit entry field that draws a label, a white box and the typed digits. start spawns a thread
 * that blinks a cursor every 300 ms while isRunning holds, and stop leaves the cursor erased. Keys
 * 0 to 9 append a digit and -8 deletes the last one, after the base class has had first refusal.
 * The font depends on ConfigStore.variant each time.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sama.framework.app.ConfigStore;
import sama.framework.app.MainCanvas;

public class DigitInputField extends BaseCanvas implements Runnable
{
	// data/state
	private static int boxHeight = 20;
	
	private StringBuffer digits = new StringBuffer();
	// methods
	public final void layout( int width, int height,
			int alignment )
	{
		super.layout( width, height,
				alignment );		
		// Replaces the height set by super.layout with this field's own height.
		context.height = getBoxHeight();
	}

	/**
	 * For example, a 12 px font gives 12 + 20 + 6 = 38.
	 */
	protected final int getBoxHeight()
	{
		Font font;
		
		if ( ConfigStore.variant == 1 )
		{
			font = GameState.smallFont();
		}
		else
		{
			font = FontManager.defaultFont;
		}
		
		return font.height + boxHeight + 6;
	}
	
	/**
	 * The cursor starts after the 3 px border and 4 px padding, moved right by the width of the
	 * digits, and sits 7 px above the field bottom.
	 */
	private void drawCursor( boolean on )
	{
		Graphics graphics;
		Font font;
		int left, top;
		
		graphics = getGraphics();
		
		left = context.x + 3 + 4;
		
		if ( digits.length() == 0 )
		{
			left += 0;
		}
		else
		{
			if ( ConfigStore.variant == 1 )
			{
				font = GameState.smallFont();
			}
			else
			{
				font = FontManager.defaultFont;
			}
			
			left += font.measureText( font.encode( digits ));
		}
		
		top = context.y + context.height - 3 - 4;
		
		// The off state is white, the same colour as the box fill, so drawing it erases the bar.
		graphics.setColor( on ? 6184542 : 0xffffff );
		graphics.drawRect( left, top, 7, 1 );
		
		MainCanvas.flushCanvas();
	}
	
	public final void paint()
	{
		Graphics graphics;
		Font font;
		short glyphs[];
		
		graphics = getGraphics();
		
		if ( ConfigStore.variant == 1 )
		{
			font = GameState.smallFont();
		}
		else
		{
			font = FontManager.defaultFont;
		}
		
		// While active, the whole field is filled with the accent colour and the label colour is
		// switched.
		if ( isRunning() )
		{
			graphics.setColor( Theme.accentColor );
			graphics.fillRect( context.x, context.y, context.width, context.height );
			
			font.setColor( 1 );
		}
		
		font.drawTextAligned( graphics, context.y + 3, context.x + context.width - 3, label );
		
		graphics.setColor( 0xffffff );
		graphics.fillRect( context.x + 3, context.y + context.height - 3 - boxHeight, context.width - 3 - 3, boxHeight );
		
		if ( isRunning() )
		{
			graphics.setColor( Theme.accentColor );
		}
		else
		{
			graphics.setColor( 0x999999 );
		}
		
		graphics.drawRect( context.x + 3, context.y + context.height - 3 - boxHeight, context.width - 3 - 3, boxHeight );
		
		if ( digits.length() == 0 )
		{
			return;
		}
		
		if ( ConfigStore.variant == 1 )
		{
			font = GameState.smallFont();
		}
		else
		{
			font = FontManager.defaultFont;
		}
		
		font.setColor( 0 );
		glyphs = font.encode( digits );
		// Centres the digits vertically in the box. For example, boxHeight 20 and font height 12
		// put them 4 px below the box top.
		font.drawText( graphics, context.y + context.height - 3 - boxHeight + ((boxHeight - font.height) / 2), context.x + 3 + 4, glyphs );
	}
	
	public final void start()
	{
		super.start();
		
		new Thread( this ).start();
	}
	
	/**
	 * Toggles the cursor on each pass, so it is on and off for 300 ms each while the field runs.
	 */
	public void run()
	{
		boolean cursor;
		
		cursor = true;
		
		// blink the cursor while the field is active
		while ( isRunning() )
		{
			if ( context != null )
			{
				drawCursor( cursor );
				cursor = !cursor;
				
				try
				{
					Thread.sleep( 300 );
				}
				catch ( InterruptedException ignored )
				{
				}
			}
		}
	}
	
	public final void stop()
	{
		super.stop();
		
		// Draws the cursor in its off colour so no bar is left in the box.
		drawCursor( false );
	}
	
	public final boolean handleKey( int code, boolean repeated )
	{
		if ( super.handleKey( code, repeated ))
		{
			return true;
		}
		
		// append(int) adds decimal text, so KEY_NUM7 appends "7".
		if ( code >= Canvas.KEY_NUM0 && code < Canvas.KEY_NUM0 + 10 )
		{
			digits.append( code - Canvas.KEY_NUM0 );
			
			MainCanvas.refreshCurrent();
			
			return true;
		}
		
		// Returns false when there is nothing to delete, leaving the key to the caller.
		if ( code == -8 )
		{
			if ( digits.length() > 0 )
			{
				digits.deleteCharAt( digits.length() - 1 );
				
				MainCanvas.refreshCurrent();
				
				return true;
			}
			
			return false;
		}
		
		return false;
	}
}
