package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Bitmap font drawn from a single strip image. Each character of alphabet has a matching entry in
 * glyphOffsets.
 */
public final class SmallFont extends BaseFont
{
	// data/state
	private static Image fontImage = null;
	
	private static Hashtable glyphCache;
	
	/**
	 * Ascending x positions in the strip, one more than alphabet has characters. Order must follow
	 * alphabet exactly.
	 */
	private int[] glyphOffsets = new int[]
	{ 3, 14, 25, 36, 47, 58, 69, 79, 91, 101, 110, 123, 128, 135, 144, 154, 163, 177, 188, 200, 212, 222, 234, 243, 253, 260, 271, 282, 294, 304, 317, 328, 337, 346, 355, 363, 372, 380, 388, 397, 403, 412, 420, 428, 437, 443, 448, 455, 464, 470, 481, 489, 498, 507, 516, 525, 533, 540, 547, 553, 562, 571, 579, 590, 598, 606, 613, 621, 629, 635, 649, 659, 667, 680, 693, 702, 710, 716, 722, 732, 738, 747, 753, 758, 765, 771, 777, 783, 788, 796, 804, 814, 824, 832, 841, 850, 859, 868, 878, 886, 895, 903 };

	private String alphabet = "A\u018fBC\u00c7DEFG\u011fH\u0131IJKLMNO\u00d6PQRS\u015fTU\u00dcVWXYZa\u0259bc\u00e7defg\u011fh\u0131ijklmno\u00f6pqrs\u015ftu\u00fcvwxyz[]!@#$%&*()-+\\{}'\":;.,/?=0123456789";
	
	private static SmallFont instance = null;

	// methods
	public SmallFont()
	{
		super( (byte) 12 );
		
		offsets = glyphOffsets;
		charset = alphabet;
	}
	
	public SmallFont( int size )
	{
		super( size, (byte) 12 );
		
		offsets = glyphOffsets;
		charset = alphabet;
	}
	
	/**
	 * Size 0 is set only on first creation. Later calls keep whatever size getInstanceOfSize last
	 * set on the shared instance.
	 */
	public static SmallFont getInstance()
	{
		if ( instance == null )
		{
			instance = new SmallFont();
			
			instance.setGlyphSize( 0 );
		}
		
		return instance;
	}
	
	/**
	 * Reuses the single instance, so changing its size affects every holder of it.
	 */
	public static SmallFont getInstanceOfSize( int size )
	{
		if ( instance == null )
		{
			instance = new SmallFont();
		}
		
		instance.setGlyphSize( size );
		
		return instance;
	}

	private static Image loadFontImage() throws IOException
	{
		if ( fontImage == null )
		{
			fontImage = Image.createImage( "/a/fonts/la12.png" );
		}
	
		return fontImage;
	}
	
	/**
	 * Size 0 returns the unscaled strip. Other sizes are scaled once and cached per size in the
	 * static table, which nothing here ever clears.
	 */
	protected final Image getGlyphImage( int size ) throws IOException
	{
		Integer index;
		
		if ( size == 0 )
		{
			return loadFontImage();
		}
		
		if ( glyphCache == null )
		{
			glyphCache = new Hashtable();
		}
		
		glyph = (Image) glyphCache.get( (index = new Integer( size )) );
		
		if ( glyph != null )
		{
			return glyph;
		}
		
		glyph = scaleImage( loadFontImage(), size );
		glyphCache.put( index, glyph );
		
		return glyph;
	}
}
