package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sama.framework.app.MainCanvas;

/**
 * A scrolling view of laid-out text (its Animator) with highlighted ranges and a selection made
 * with the keys. In editing mode the text is laid out on its side and turned a quarter when drawn.
 */
public class Credits
{
	/**
	 * Indent of the first line of each paragraph, and space between lines, in pixels.
	 */
	public static int indent;
	public static int lineSpacing = 2;
	public boolean active = true;
	public boolean stalled;
	public Rect rect;
	protected Graphics graphics;
	protected int style;
	protected int scrollY;
	private Animator layout;
	private boolean editing;
	private final Vector highlights = new Vector();
	private int selectStart = -1, selectEnd;
	private boolean selecting;
	private volatile boolean running, finished;
	private float step, travelled;
	private int from, distance, direction;

	public Credits( Graphics g, Rect bounds, short[] marks )
	{
		graphics = g;
		rect = bounds;
	}

	public final void setStyle( int style )
	{
		this.style = style;
	}

	public final void enableEditing()
	{
		editing = true;
	}

	public final void setLayout( Animator layout )
	{
		this.layout = layout;
	}

	public Animator getLayout()
	{
		return layout;
	}

	public final void refreshLayout()
	{
		scrollY = Math.min( scrollY, Math.max( 0, getViewHeight() - getHeight() ));
		draw( graphics );
	}

	public final int getHeight()
	{
		return editing ? rect.width : rect.height;
	}

	/**
	 * Height of the whole laid-out text.
	 */
	public int getViewHeight()
	{
		return getLayout().getLineCount() * getLayout().getLinePitch() + getLayout().getLinePitch();
	}

	public final void moveTo( int x, int y )
	{
		stop();
		scrollY = Math.max( 0, y );
	}

	/**
	 * Eases the view to y on the scroll thread.
	 */
	public final void scrollTo( int y )
	{
		stop();
		from = scrollY;
		distance = Math.abs( y - scrollY );
		direction = y < scrollY ? -1 : 1;
		step = travelled = 0;
		finished = false;
		stalled = true;
		running = true;
		new Thread( new CreditsScroller( this )).start();
	}

	public final void stop()
	{
		finished = true;
		while ( running )
		{
			AnimationTimer.sleep( 5 );
		}
	}

	static boolean isFinished( Credits c )
	{
		return c.finished || c.distance - c.travelled < 1;
	}

	static int getDistance( Credits c )
	{
		return c.distance;
	}

	static int getTravelled( Credits c )
	{
		return (int) c.travelled;
	}

	static float getSpeed( Credits c )
	{
		return c.step;
	}

	static void setSpeed( Credits c, float step )
	{
		c.step = step;
	}

	static int getScrollY( Credits c )
	{
		return c.scrollY;
	}

	static void advance( Credits c )
	{
		c.travelled += c.step;
		c.scrollY = c.from + c.direction * Math.round( c.travelled );
	}

	/**
	 * Moves the view back by the given (negative) amount and ends the scroll.
	 */
	static void setScrollOffset( Credits c, int delta )
	{
		c.scrollY = Math.max( 0, c.scrollY + delta );
		c.finished = true;
	}

	static void setRunning( Credits c, boolean running )
	{
		c.running = running;
	}

	public boolean handleKey( int key, boolean repeated )
	{
		Animator a = getLayout();
		if ( selecting && ( key == -1 || key == -2 || key == -3 || key == -4 ))
		{
			int words = a.getWordCount();
			int d = key == -3 ? 1 : key == -4 ? -1 : key == -2 ? a.wordsPerLine() : -a.wordsPerLine();
			selectEnd = Math.max( 0, Math.min( words - 1, selectEnd + d ));
			int line = a.lineOf( selectEnd ) * a.getLinePitch();
			if ( line < scrollY || line >= scrollY + getHeight() - a.getLinePitch() )
			{
				scrollY = Math.max( 0, line - getHeight() / 2 );
			}
			draw( graphics );
			MainCanvas.flushCanvas();
			return true;
		}
		if ( key == -1 || key == -2 )
		{
			int max = Math.max( 0, getViewHeight() - getHeight() );
			int y = scrollY + ( key == -1 ? -1 : 1 ) * a.getLinePitch() * ( repeated ? 3 : 1 );
			if ( y < 0 && scrollY == 0 || y > max && scrollY == max )
			{
				return false;
			}
			scrollY = Math.max( 0, Math.min( max, y ));
			draw( graphics );
			MainCanvas.flushCanvas();
			return true;
		}
		return false;
	}

	/**
	 * Starts a selection at the first word in view; the keys then move its end.
	 */
	public final void startSelection()
	{
		Animator a = getLayout();
		selectStart = selectEnd = a.firstWordOf( scrollY / a.getLinePitch() );
		selecting = true;
		draw( graphics );
		MainCanvas.flushCanvas();
	}

	/**
	 * True when the text has words a selection can take.
	 */
	public final boolean hasSelection()
	{
		return selecting || getLayout() != null && getLayout().getWordCount() > 0;
	}

	public final int getCursor()
	{
		return selectEnd;
	}

	public final Vector getSelection()
	{
		Vector v = new Vector();
		if ( selectStart >= 0 )
		{
			Animator a = getLayout();
			int s = Math.min( selectStart, selectEnd ), e = Math.max( selectStart, selectEnd );
			v.addElement( new BookmarkEntry( 0, a.lineOf( s ), s, a.lineOf( e ), e ));
		}
		return v;
	}

	public final void clearSelection()
	{
		selectStart = -1;
		selecting = false;
	}

	public final void clearHighlights()
	{
		highlights.removeAllElements();
	}

	public final void addHighlight( BookmarkEntry entry, int color )
	{
		highlights.addElement( new int[] { entry.start, entry.end, color } );
	}

	public void draw( Graphics g )
	{
		Animator a = getLayout();
		Vector ranges = highlights;
		if ( selectStart >= 0 )
		{
			ranges = new Vector();
			for ( int i = 0; i < highlights.size(); i++ )
			{
				ranges.addElement( highlights.elementAt( i ));
			}
			ranges.addElement( new int[] { Math.min( selectStart, selectEnd ), Math.max( selectStart, selectEnd ), Theme.accentColor } );
		}
		a.setStyleColor( style );
		if ( !editing )
		{
			if ( a != this )
			{
				// A view over its own layout clears its area, so a scroll leaves no trace behind.
				g.setColor( Theme.backgroundColor );
				g.fillRect( rect.x, rect.y, rect.width, rect.height );
			}
			a.drawText( g, rect.x, rect.y, rect.width, rect.height, scrollY, ranges );
			return;
		}
		Image side = Image.createImage( rect.height, rect.width );
		Graphics sg = side.getGraphics();
		sg.setColor( Theme.backgroundColor );
		sg.fillRect( 0, 0, rect.height, rect.width );
		a.drawText( sg, 0, 0, rect.height, rect.width, scrollY, ranges );
		g.drawRegion( side, 0, 0, rect.height, rect.width, Sprite.TRANS_ROT90, rect.x, rect.y, Graphics.TOP | Graphics.LEFT );
	}
}
