package unnamed;

/**
 * A calendar date of any of the three calendars; toString gives "y/m/d" without padding.
 */
public final class DateValue
{
	public int year, month, day;

	public DateValue( int year, int month, int day )
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public DateValue( DateValue date )
	{
		this( date.year, date.month, date.day );
	}

	/**
	 * Reads "y/m/d", as toString writes it.
	 */
	public DateValue( String text )
	{
		int a = text.indexOf( '/' ), b = text.indexOf( '/', a + 1 );
		year = Integer.parseInt( text.substring( 0, a ).trim() );
		month = Integer.parseInt( text.substring( a + 1, b ).trim() );
		day = Integer.parseInt( text.substring( b + 1 ).trim() );
	}

	public final String toString()
	{
		return year + "/" + month + "/" + day;
	}
}
