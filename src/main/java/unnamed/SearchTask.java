package unnamed;

import java.util.Vector;

import app.SearchScreen;
import app.SectionPage;

/**
 * Looks for a query in every text of the current language, section by section, and gives each
 * text that holds it to the screen; it ends early once the screen raises searchDone (stop, or the
 * result cap), and restarts the screen when done.
 */
public final class SearchTask implements Runnable
{
	private final SearchScreen screen;
	private final String query;

	public SearchTask( SearchScreen screen, String query )
	{
		this.screen = screen;
		this.query = query;
	}

	public final void run()
	{
		Vector lines;
		// One text a line, "title<TAB>body"; a section without texts ends the sections.
		for ( int section = 0; !screen.searchDone && ( lines = SectionPage.readLines( GameState.language, section )).size() > 0; section++ )
		{
			for ( int item = 0; item < lines.size() && !screen.searchDone; item++ )
			{
				String line = (String) lines.elementAt( item );
				int tab = line.indexOf( '\t' );
				String body = tab < 0 ? "" : line.substring( tab + 1 );
				int[] matches = findWords( body, query );
				if ( matches != null )
				{
					screen.addResult( tab < 0 ? line : line.substring( 0, tab ), section, item, matches, wordsAround( body, matches[0] ));
				}
			}
		}
		screen.restart();
	}

	/**
	 * The ids of the words that hold the query, case aside and the Arabic ya and kaf taken as the
	 * Persian ones, or null. Ids count words over the whole text, each space or line break ending
	 * one, as the reader's layout numbers them.
	 */
	static int[] findWords( String text, String query )
	{
		String t = letters( text ), q = letters( query.trim() );
		int[] ids = new int[t.length() + 1];
		int n = 0, word = 0, counted = 0, spaces = 0;
		for ( int k = 0; k < q.length(); k++ )
		{
			spaces += q.charAt( k ) <= ' ' ? 1 : 0;
		}
		for ( int p = q.length() == 0 ? -1 : t.indexOf( q ); p >= 0; p = t.indexOf( q, p + q.length() ))
		{
			for ( ; counted < p; counted++ )
			{
				word += t.charAt( counted ) <= ' ' ? 1 : 0;
			}
			for ( int w = n > 0 && ids[n - 1] >= word ? ids[n - 1] + 1 : word; w <= word + spaces; w++ )
			{
				ids[n++] = w;
			}
		}
		if ( n == 0 )
		{
			return null;
		}
		int[] found = new int[n];
		System.arraycopy( ids, 0, found, 0, n );
		return found;
	}

	private static String letters( String s )
	{
		return s.toLowerCase().replace( '\u064a', '\u06cc' ).replace( '\u0643', '\u06a9' );
	}

	/**
	 * The words from two before the given one to two after it.
	 */
	private static StringBuffer wordsAround( String text, int word )
	{
		StringBuffer out = new StringBuffer();
		for ( int i = 0, w = 0; i < text.length() && w <= word + 2; i++ )
		{
			char c = text.charAt( i );
			w += c <= ' ' ? 1 : 0;
			if ( w >= word - 2 && w <= word + 2 && ( c > ' ' || out.length() > 0 ))
			{
				out.append( c <= ' ' ? ' ' : c );
			}
		}
		return out;
	}
}
