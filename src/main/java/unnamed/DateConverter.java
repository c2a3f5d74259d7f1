package unnamed;

/**
 * Gregorian to the Persian solar calendar, by the 33-year leap rule: year y is a leap year when
 * (25y + 11) mod 33 is under 8. Days are Julian day numbers (Clock.dayNumber); 1/1/1 is day 1948320.
 */
public final class DateConverter
{
	public static DateValue convert( DateValue gregorian )
	{
		int day = Clock.dayNumber( gregorian );
		int year = ( day - 1948320 ) * 33 / 12053 + 1;
		while ( newYear( year + 1 ) <= day )
		{
			year++;
		}
		while ( newYear( year ) > day )
		{
			year--;
		}
		int d = day - newYear( year );
		// The first six months have 31 days, the next five 30, the last 29 or 30.
		return d < 186 ? new DateValue( year, d / 31 + 1, d % 31 + 1 ) : new DateValue( year, ( d - 186 ) / 30 + 7, ( d - 186 ) % 30 + 1 );
	}

	/**
	 * Day number of 1 Farvardin of the year: 365 days a year plus the leap days before it.
	 */
	private static int newYear( int year )
	{
		return 1948320 + 365 * ( year - 1 ) + ( 8 * year + 21 ) / 33;
	}
}
