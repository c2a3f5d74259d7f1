/*
 * Bitmap font drawn from the la14.png strip. It hands the base class an offsets table and an
 * alphabet string of the characters it covers. getInstance and getInstanceOfSize share one
 * instance, and the second also sets a glyph size. getGlyphImage returns the unscaled strip for
 * size 0. For other sizes it scales the strip once and caches the result by size.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class LargeFont extends BaseFont
{
	// data/state
	private static Image fontImage = null;
	
	/**
	 * Scaled strips keyed by Integer size. The cache is static, so all LargeFont objects share it.
	 */
	private static Hashtable glyphCache;
	
	private int[] glyphOffsets = new int[]
	{ 3, 18, 32, 45, 59, 72, 87, 100, 114, 127, 139, 154, 160, 169, 180, 193, 204, 222, 236, 250, 264, 277, 292, 304, 317, 325, 338, 353, 368, 380, 396, 410, 420, 433, 444, 453, 464, 474, 485, 496, 505, 515, 524, 536, 546, 554, 560, 569, 580, 587, 601, 612, 623, 634, 645, 656, 666, 675, 684, 692, 703, 714, 724, 737, 747, 758, 767, 777, 786, 794, 812, 824, 834, 851, 866, 878, 886, 893, 902, 915, 924, 933, 942, 948, 956, 964, 972, 978, 985, 995, 1005, 1019, 1031, 1040, 1052, 1063, 1075, 1085, 1097, 1108, 1119, 1130 };

	private String alphabet = "A\u018fBC\u00c7DEFG\u011fH\u0131IJKLMNO\u00d6PQRS\u015fTU\u00dcVWXYZa\u0259bc\u00e7defg\u011fh\u0131ijklmno\u00f6pqrs\u015ftu\u00fcvwxyz[]!@#$%&*()-+\\{}'\":;.,/?=0123456789";
	
	private static LargeFont instance = null;

	// methods
	public LargeFont()
	{
		super( (byte) 14 );
		
		offsets = glyphOffsets;
		charset = alphabet;
	}
	
	public LargeFont( int size )
	{
		super( size, (byte) 14 );
		
		offsets = glyphOffsets;
		charset = alphabet;
	}

	public static LargeFont getInstance()
	{
		if ( instance == null )
		{
			instance = new LargeFont();
			
			instance.setGlyphSize( 0 );
		}
		
		return instance;
	}
	
	/**
	 * Changes the size of the single shared instance, so every holder of getInstance's result sees
	 * the new size.
	 */
	public static LargeFont getInstanceOfSize( int size )
	{
		if ( instance == null )
		{
			instance = new LargeFont();
		}
		
		instance.setGlyphSize( size );
		
		return instance;
	}

	private static Image loadFontImage() throws IOException
	{
		if ( fontImage == null )
		{
			fontImage = Image.createImage( "/a/fonts/la14.png" );
		}
	
		return fontImage;
	}
	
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
		
		// glyph is an inherited field. A cache hit returns the stored image without rescaling.
		glyph = (Image) glyphCache.get( (index = new Integer( size )) );
		
		if ( glyph != null )
		{
			return glyph;
		}
		
		// Scaling happens once per size. Later calls with the same size take the cached copy.
		glyph = scaleImage( loadFontImage(), size );
		glyphCache.put( index, glyph );
		
		return glyph;
	}
}
