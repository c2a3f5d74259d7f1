package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;

/**
 * Glyph text laid out into lines of words (words end at -2 spaces and -4 line breaks; ids count
 * words over the whole text). It is a view of its own, scrolled by the keys and by its scroll
 * thread, and a block that lists and panels draw.
 */
public final class Animator extends Credits implements Drawable, TextBlock
{
	private static Image arrowNext, arrowPrev;
	public boolean complete = true;
	public boolean horizontal;
	public int offset;
	private final short[] text;
	/**
	 * The text the glyphs were shaped from, taken while the shaper still holds it.
	 */
	private final String source;
	private final Font font;
	private int color;
	private final Image picture;
	private final boolean wrap;
	private boolean keyScroll = true;
	/**
	 * Start and end glyph of each word, its width, and the first word of each line.
	 */
	private int[] wordStart, wordEnd, wordWidth, lineStart;
	/**
	 * Whether each word starts inside a Latin run.
	 */
	private boolean[] wordLatin;
	private int words, lines, laidWidth = -1;
	private int[] marked;
	private int markColor = TextBlock.highlightColor;
	private int target, origin;
	private volatile boolean running;

	public Animator( Graphics g, Rect r, short[] text, Font font, int color, boolean wrap, Object background )
	{
		super( g, r, null );
		this.text = text == null ? new short[0] : text;
		source = TextShaper.sourceOf( text );
		this.font = font;
		this.color = color;
		this.wrap = wrap;
		picture = background instanceof Image ? (Image) background : null;
		split();
	}

	public Animator( int width, int height, short[] text, Font font, int color, boolean wrap, Object background )
	{
		this( null, new Rect( 0, 0, width, height ), text, font, color, wrap, background );
	}

	public final Animator getLayout()
	{
		return this;
	}

	private void split()
	{
		int n = text.length + 1;
		wordStart = new int[n];
		wordEnd = new int[n];
		wordWidth = new int[n];
		wordLatin = new boolean[n];
		boolean latin = false;
		int start = 0;
		for ( int i = 0; i <= text.length; i++ )
		{
			if ( i == text.length || text[i] == -2 || text[i] == -4 )
			{
				wordLatin[words] = latin;
				wordStart[words] = start;
				wordEnd[words] = i;
				wordWidth[words] = font.measureText( glyphsOf( words++ ));
				for ( int k = start; k < i; k++ )
				{
					latin ^= text[k] == -5;
				}
				start = i + 1;
			}
		}
	}

	/**
	 * The glyphs of a word, led by -5 when it starts inside a Latin run.
	 */
	private short[] glyphsOf( int word )
	{
		int latin = wordLatin[word] ? 1 : 0, n = wordEnd[word] - wordStart[word];
		short[] w = new short[n + latin];
		if ( latin == 1 )
		{
			w[0] = -5;
		}
		System.arraycopy( text, wordStart[word], w, latin, n );
		return w;
	}

	private void layout( int width )
	{
		if ( width == laidWidth )
		{
			return;
		}
		laidWidth = width;
		lineStart = new int[words + 1];
		lines = 0;
		int x = 0;
		int space = font.measureText( new short[] { -2 } );
		for ( int i = 0; i < words; i++ )
		{
			boolean breakBefore = i > 0 && wordEnd[i - 1] < text.length && text[wordEnd[i - 1]] == -4;
			if ( i == 0 || breakBefore || wrap && x + wordWidth[i] > width && x > 0 )
			{
				lineStart[lines++] = i;
				x = i == 0 || breakBefore ? indent : 0;
			}
			x += wordWidth[i] + space;
		}
		lineStart[lines] = words;
	}

	public final int getWordCount()
	{
		return words;
	}

	public final int getLineCount()
	{
		layout( laidOutWidth() );
		return lines;
	}

	private int laidOutWidth()
	{
		return laidWidth < 0 ? rect.width : laidWidth;
	}

	/**
	 * Height of the glyphs; the lines stand getLinePitch() apart.
	 */
	public final int getLineHeight()
	{
		return font.height;
	}

	/**
	 * From the top of one line to the top of the next: the glyph height and lineSpacing.
	 */
	final int getLinePitch()
	{
		return font.height + lineSpacing;
	}

	public final int lineOf( int word )
	{
		layout( laidOutWidth() );
		for ( int l = lines - 1; l > 0; l-- )
		{
			if ( word >= lineStart[l] )
			{
				return l;
			}
		}
		return 0;
	}

	public final int firstWordOf( int line )
	{
		layout( laidOutWidth() );
		return lineStart[Math.max( 0, Math.min( lines - 1, line ))];
	}

	public final int wordsPerLine()
	{
		return Math.max( 1, words / Math.max( 1, getLineCount() ));
	}

	public final void markWords( int[] ids, int color )
	{
		marked = ids;
		markColor = color;
	}

	public final void setMarkedWords( int[] ids )
	{
		marked = ids;
	}

	public final void setKeyScroll( boolean keyScroll )
	{
		this.keyScroll = keyScroll;
	}

	final void setStyleColor( int style )
	{
		if ( style != 0 )
		{
			color = style;
		}
	}

	public final String textRange( int start, int end )
	{
		StringBuffer out = new StringBuffer();
		int word = 0;
		for ( int i = 0; source != null && i < source.length() && word <= end; i++ )
		{
			char c = source.charAt( i );
			if ( c <= ' ' )
			{
				word++;
				c = ' ';
			}
			if ( word >= start && word <= end && ( c != ' ' || word > start ))
			{
				out.append( c );
			}
		}
		return out.toString().trim();
	}

	/**
	 * Draws the lines that fall in the height, the text scrolled up by scroll pixels. Ranges are
	 * {first word, last word, colour} painted behind their words; marked words likewise.
	 */
	final void drawText( Graphics g, int x, int y, int width, int height, int scroll, Vector ranges )
	{
		layout( width );
		int lh = getLinePitch();
		g.setClip( x, y, width, height );
		if ( picture != null )
		{
			g.drawImage( picture, x, y, Graphics.TOP | Graphics.LEFT );
		}
		font.setColor( color );
		// A text that starts with a Latin run reads left to right, any other right to left.
		boolean rtl = text.length == 0 || text[0] != -5;
		int space = font.measureText( new short[] { -2 } );
		for ( int l = scroll / lh; l < lines; l++ )
		{
			int ly = y + l * lh - scroll;
			if ( ly > y + height )
			{
				break;
			}
			int cx = lineStart[l] == 0 || text[wordStart[lineStart[l]] - 1] == -4 ? indent : 0;
			for ( int w = lineStart[l]; w < lineStart[l + 1]; w++ )
			{
				int wx = rtl ? x + width - cx - wordWidth[w] : x + cx;
				int bg = colorOf( w, ranges );
				if ( bg != -1 )
				{
					g.setColor( bg );
					// A mark in the text's own colour underlines its word; a box would hide it.
					g.fillRect( wx - 1, bg == font.color ? ly + font.height : ly, wordWidth[w] + 2, bg == font.color ? 2 : font.height );
				}
				font.drawText( g, ly, wx, glyphsOf( w ));
				cx += wordWidth[w] + space;
			}
		}
		g.setClip( 0, 0, 10000, 10000 );
	}

	private int colorOf( int word, Vector ranges )
	{
		for ( int i = 0; ranges != null && i < ranges.size(); i++ )
		{
			int[] r = (int[]) ranges.elementAt( i );
			if ( word >= r[0] && word <= r[1] )
			{
				return r[2];
			}
		}
		for ( int i = 0; marked != null && i < marked.length; i++ )
		{
			if ( marked[i] == word )
			{
				return markColor;
			}
		}
		return -1;
	}

	public final void paint( boolean drawn )
	{
		if ( !drawn )
		{
			draw( graphics );
		}
	}

	public final int render( RenderContext c, int y, int clipY, Vector ranges, boolean selected )
	{
		drawText( c.graphics, c.x, y, c.width, getLineCount() * getLinePitch(), 0, ranges );
		return getLineCount() * getLinePitch();
	}

	/**
	 * Scrolls by a line on up and down, easing on the scroll thread.
	 */
	public final boolean handleKey( int key, boolean repeated )
	{
		if ( key != -1 && key != -2 || !keyScroll )
		{
			return false;
		}
		// The thread moves by whole lines from a line's top, so the view stops at one.
		int max = Math.max( 0, getViewHeight() - rect.height ) / getLinePitch() * getLinePitch();
		int from = running ? target : scrollY - scrollY % getLinePitch();
		int to = Math.max( 0, Math.min( max, from + ( key == -1 ? -1 : 1 ) * getLinePitch() * ( repeated ? 3 : 1 )));
		if ( to == scrollY && !running )
		{
			return false;
		}
		target = to;
		if ( !running )
		{
			origin = scrollY = from;
			running = true;
			new Thread( new ScrollAnimation( this )).start();
		}
		return true;
	}

	/**
	 * True within a pixel of the target, which the view then takes.
	 */
	static boolean isStopped( Animator a )
	{
		if ( Math.abs( a.target - a.scrollY ) > 1 )
		{
			return false;
		}
		a.scrollY = a.target;
		return true;
	}

	static int getTargetPosition( Animator a )
	{
		return a.target - a.origin;
	}

	/**
	 * Lines from the first line in view when the thread started to the last line it may reach, plus
	 * one; scrolling up it may reach the line below (the top needs no stop of its own).
	 */
	static int getTotalSteps( Animator a )
	{
		int last = a.target < a.origin ? a.origin / a.getLinePitch() + 1 : Math.max( 0, a.getViewHeight() - a.rect.height ) / a.getLinePitch();
		return last - a.origin / a.getLinePitch() + 1;
	}

	/**
	 * Puts the first line in view steps before the end counted by getTotalSteps.
	 */
	final void setStep( int steps )
	{
		scrollY = ( origin / getLinePitch() + getTotalSteps( this ) - steps ) * getLinePitch() + origin % getLinePitch();
	}

	final boolean isMoving()
	{
		return offset != 0;
	}

	final void advance()
	{
		scrollY = Math.max( 0, scrollY + offset );
	}

	static Rect getCurrentRect( Animator a )
	{
		return new Rect( a.rect.x, a.rect.y - a.scrollY, a.rect.width, a.rect.height );
	}

	static Rect getTargetRect( Animator a )
	{
		return new Rect( a.rect.x, a.rect.y - a.target, a.rect.width, a.rect.height );
	}

	static Image getArrowNext()
	{
		if ( arrowNext == null )
		{
			arrowNext = Resources.loadImage( ConfigStore.resolvePath( "/menu/arrow_next.png" ));
		}
		return arrowNext;
	}

	static Image getArrowPrev()
	{
		if ( arrowPrev == null )
		{
			arrowPrev = Resources.loadImage( ConfigStore.resolvePath( "/menu/arrow_prev.png" ));
		}
		return arrowPrev;
	}

	static void setRunning( Animator a, boolean running )
	{
		a.running = running;
	}
}
