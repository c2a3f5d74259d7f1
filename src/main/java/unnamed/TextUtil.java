package unnamed;

public final class TextUtil
{
	/**
	 * Replaces every occurrence of from in text with to. A null text is left alone.
	 */
	public static void replace( StringBuffer text, String from, String to )
	{
		if ( text == null || from.length() == 0 )
		{
			return;
		}
		for ( int i = text.toString().indexOf( from ); i >= 0; i = text.toString().indexOf( from, i + to.length() ))
		{
			text.delete( i, i + from.length() ).insert( i, to );
		}
	}
}
