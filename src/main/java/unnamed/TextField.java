package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

/**
 * A label over a one-line text box, in a Container. Keypad letters come through the CharPicker
 * (multi-tap); a tap opens the text in an EditorScreen.
 */
public class TextField extends BaseCanvas implements TextEditor
{
	public static int textColor = 0x292929;
	public static int cursorColor = 0x292929;
	public static int disabledColor = 0xbdbdbd;
	public static int borderColor = 0x999999;
	/**
	 * Height of the text box.
	 */
	public static int height = 21;
	public static Font labelFont = GameState.smallFont();
	/**
	 * Calendar of the date fields: 0 lunar Hijri, 1 Persian solar, 2 Gregorian.
	 */
	public static int calendarType;
	protected static String boxImagePath = "/frm/box.png";
	/**
	 * Box images stretched to a width, by width.
	 */
	protected static Hashtable boxCache;
	protected CharPicker overlay;
	protected Font textFont = FontManager.defaultFont;
	/**
	 * GameState.fontFor ids of the fonts, used on low memory.
	 */
	protected int fontId = 1;
	protected int labelFontId;
	protected short[] displayText;
	protected Rect bounds;
	protected Image icon;
	protected Image boxImage;
	protected boolean iconOnLeft = GameState.isMirrored();
	protected boolean editable = true;
	protected int boxWidth;
	protected int iconPadding;
	/**
	 * Right edge of the text box; textY is the top of its text line.
	 */
	protected int textRight;
	protected int textY;
	protected final Object paintLock = new Object();
	private Container container;
	private String iconPath;
	private StringBuffer text = new StringBuffer();
	/**
	 * The character CharPicker shows before it is committed, 0 for none.
	 */
	private char pending;

	public TextField( short[] label )
	{
		this.label = label;
		overlay = new CharPicker( this );
	}

	public TextField( Container container, String iconPath, short[] label, StringBuffer text, Image background, int fontId )
	{
		this( container, iconPath, label, text, GameState.fontFor( fontId ));
		this.fontId = fontId;
	}

	/**
	 * text is edited in place; a null font is the default one.
	 */
	public TextField( Container container, String iconPath, short[] label, StringBuffer text, Font font )
	{
		this( label );
		this.container = container;
		this.iconPath = iconPath;
		this.text = text;
		if ( font != null )
		{
			textFont = font;
		}
		displayText = textFont.encode( text );
	}

	public final StringBuffer getText()
	{
		return text;
	}

	/**
	 * Replaces the text, as the editor screen gives it back.
	 */
	public final void setText( StringBuffer value )
	{
		pending = 0;
		text.setLength( 0 );
		text.append( value );
		displayText = textFont.encode( text );
	}

	/**
	 * The label line, the box and 3 px above, between and below.
	 */
	public final int getHeight()
	{
		return labelFont.height + height + 9;
	}

	public final void layout()
	{
		layout( container.bounds.x, container.bounds.width );
	}

	public void layout( int width, int height, int alignment )
	{
		super.layout( width, getHeight(), alignment );
	}

	public void layout( int x, int width )
	{
		bounds = new Rect( x, 0, width, getHeight() );
		loadIcon();
		iconPadding = icon == null ? 3 : 9 + icon.getWidth();
		textRight = iconOnLeft ? x + width - 3 : x + width - iconPadding;
		boxWidth = width - iconPadding - 3;
	}

	protected final void loadIcon()
	{
		if ( icon == null && iconPath != null )
		{
			icon = ImageLoader.loadFromPath( iconPath );
		}
	}

	public final void paint()
	{
		layout( context.x, context.width );
		paintShifted( getGraphics(), context.y, 0 );
	}

	/**
	 * Paints at row y, moved scrollX to the left.
	 */
	public void paintShifted( Graphics g, int y, int scrollX )
	{
		bounds.y = y;
		textY = y + 6 + labelFont.height + ( height - textFont.height ) / 2;
		bounds.x -= scrollX;
		textRight -= scrollX;
		paintAll( g );
		bounds.x += scrollX;
		textRight += scrollX;
	}

	public void paintAll( Graphics g )
	{
		synchronized ( paintLock )
		{
			if ( icon != null )
			{
				g.drawImage( icon, iconOnLeft ? bounds.x + 3 : bounds.x + bounds.width - 3, bounds.y + 3, iconOnLeft ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.RIGHT );
			}
			drawBackground( g );
			paintContent( g );
		}
	}

	/**
	 * What lies under the box: the label, on the reading side.
	 */
	protected final void drawBackground( Graphics g )
	{
		Font font = Application.hasLowMemory ? GameState.fontFor( labelFontId ) : labelFont;
		font.setColor( editable ? textColor : disabledColor );
		if ( iconOnLeft )
		{
			font.drawText( g, bounds.y + 3, bounds.x + iconPadding, label );
		}
		else
		{
			font.drawTextAligned( g, bounds.y + 3, bounds.x + bounds.width - iconPadding, label );
		}
	}

	/**
	 * The box, white under its picture or border, centred on the text line.
	 */
	protected final void drawBox( Graphics g )
	{
		int x = textRight - boxWidth, y = textY - ( height - textFont.height ) / 2;
		g.setColor( 0xffffff );
		g.fillRect( x, y, boxWidth, height );
		if ( boxImage != null )
		{
			g.drawImage( boxImage, x, y, Graphics.TOP | Graphics.LEFT );
			return;
		}
		g.setColor( isRunning() ? Theme.accentColor : borderColor );
		g.drawRect( x, y, boxWidth, height );
	}

	/**
	 * The text ends at the cursor; a text wider than the box keeps its end in sight.
	 */
	protected void paintContent( Graphics g )
	{
		drawBox( g );
		short[] glyphs = pending == 0 ? displayText : textFont.encode( new StringBuffer( text.toString() ).append( pending ));
		int w = textFont.measureText( glyphs ), boxX = textRight - boxWidth;
		int x = iconOnLeft ? Math.min( boxX + 4, textRight - 4 - w ) : textRight - 4 - w;
		g.setClip( boxX + 1, textY, boxWidth - 2, textFont.height );
		textFont.setColor( editable ? textColor : disabledColor );
		textFont.drawText( g, textY, x, glyphs );
		if ( isRunning() )
		{
			g.setColor( cursorColor );
			g.drawLine( x + w + 1, textY, x + w + 1, textY + textFont.height - 1 );
		}
		g.setClip( 0, 0, MainCanvas.getCanvasWidth(), MainCanvas.getCanvasHeight() );
	}

	private void repaint()
	{
		displayText = textFont.encode( text );
		if ( context != null )
		{
			paint();
			MainCanvas.flushCanvas();
		}
	}

	/**
	 * Ignored when nothing is pending, so a character is committed once.
	 */
	public final void commitChar( char c )
	{
		if ( pending != 0 )
		{
			pending = 0;
			text.append( c );
			repaint();
		}
	}

	public final void showPending( char c )
	{
		pending = c;
		repaint();
	}

	/**
	 * Digits go to the CharPicker; clear (-8) deletes the last letter, and on an empty text leaves
	 * the key to the caller.
	 */
	public boolean handleKey( int code, boolean repeated )
	{
		if ( !editable )
		{
			return false;
		}
		if ( code >= Canvas.KEY_NUM0 && code <= Canvas.KEY_NUM9 )
		{
			overlay.handleKey( code );
			return true;
		}
		if ( code == -8 )
		{
			overlay.dismiss();
			if ( text.length() > 0 )
			{
				text.deleteCharAt( text.length() - 1 );
				repaint();
				return true;
			}
		}
		return false;
	}

	/**
	 * Commits a pending character before the field loses the focus.
	 */
	public void stop()
	{
		if ( overlay != null )
		{
			overlay.dismiss();
		}
		super.stop();
	}

	/**
	 * A tap opens the editor screen over the current screen.
	 */
	public boolean handlePointerAction( int x, int y )
	{
		if ( editable )
		{
			GameScreen screen = MainCanvas.getCurrentScreen();
			screen.onHide();
			Application.appViewer.setScreen( new EditorScreen( screen, this, 1 ));
			return true;
		}
		return false;
	}
}
