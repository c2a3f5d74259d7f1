package unnamed;

import java.util.Hashtable;

/**
 * Turns Unicode text into glyph codes, one code for each character: a space is -2, a line break
 * -4, a run of Latin characters stands between two -5 codes with its character codes, and a letter
 * of the script is its place in LETTERS, counted from 1 (0 for a character the font lacks).
 */
public final class TextShaper
{
	private static final String LETTERS = "\u0627\u0622\u0623\u0625\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u06a9\u0643\u06af\u0644\u0645\u0646\u0648\u0647\u06cc\u064a\u0649\u0629\u0621\u0624\u0626\u060c\u061b\u061f\u00ab\u00bb\u200c\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u064b\u064c\u064d\u064e\u064f\u0650\u0651\u0652";
	/**
	 * The text each shaped array came from, so that a range of words can be given back as text.
	 */
	private static final Hashtable sources = new Hashtable();

	public static short[] shape( CharSequence text )
	{
		short[] out = new short[text.length() * 2 + 1];
		int n = 0;
		boolean latin = false;
		for ( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			if ( !latin && c > ' ' && c < 128 || latin && c >= 128 )
			{
				out[n++] = -5;
				latin = !latin;
			}
			out[n++] = c == '\n' ? -4 : c <= ' ' ? -2 : latin ? (short) c : (short) ( LETTERS.indexOf( c ) + 1 );
		}
		if ( latin )
		{
			out[n++] = -5;
		}
		short[] glyphs = new short[n];
		System.arraycopy( out, 0, glyphs, 0, n );
		if ( sources.size() > 64 )
		{
			sources.clear();
		}
		sources.put( glyphs, text.toString() );
		return glyphs;
	}

	/**
	 * The text that shape turned into these glyphs, or null.
	 */
	public static String sourceOf( short[] glyphs )
	{
		return glyphs == null ? null : (String) sources.get( glyphs );
	}
}
