/*
 * Splits one language's string file into trimmed lines. Each line is converted to glyph codes the
 * first time it is asked for, and the result is cached beside the line.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

/**
 * The interface strings of one language, read from "/s/<language>.txt" (UTF-8, one string a line)
 * and kept as glyph codes.
 */
public final class StringTable
{
	private final Vector lines = new Vector();
	private final Vector glyphs = new Vector();

	public StringTable( int language )
	{
		StringBuffer text = StreamUtil.readText( StringTable.class.getResourceAsStream( "/s/" + language + ".txt" ));
		int start = 0;
		// Letting i reach the length closes the last line even without a trailing newline; an
		// empty file still gives one empty line.
		for ( int i = 0; i <= text.length(); i++ )
		{
			if ( i == text.length() || text.charAt( i ) == '\n' )
			{
				lines.addElement( text.toString().substring( start, i ).trim() );
				glyphs.addElement( null );
				start = i + 1;
			}
		}
	}

	public final short[] get( int index )
	{
		if ( index >= lines.size() )
		{
			return new short[0];
		}
		short[] g = (short[]) glyphs.elementAt( index );
		if ( g == null )
		{
			g = GameState.convert( (String) lines.elementAt( index ));
			glyphs.setElementAt( g, index );
		}
		return g;
	}

	public final String getString( int index )
	{
		return index < lines.size() ? (String) lines.elementAt( index ) : "";
	}
}
