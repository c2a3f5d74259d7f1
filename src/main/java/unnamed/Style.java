package unnamed;

/**
 * Dates of the lunar Hijri calendar.
 */
public final class Style
{
	public static DateValue currentDate()
	{
		return hijri( Clock.today() );
	}

	/**
	 * The tabular (arithmetic) Hijri calendar: months of 30 and 29 days in turn, the last month 30
	 * days in the 11 leap years of each 30; 1/1/1 is day 1948440 (622/7/16 Julian).
	 */
	static DateValue hijri( DateValue gregorian )
	{
		int day = Clock.dayNumber( gregorian );
		int year = ( 30 * ( day - 1948440 ) + 10646 ) / 10631;
		int month = 12;
		while ( monthStart( year, month ) > day )
		{
			month--;
		}
		return new DateValue( year, month, day - monthStart( year, month ) + 1 );
	}

	private static int monthStart( int year, int month )
	{
		return 1948440 + ( year - 1 ) * 354 + ( 3 + 11 * year ) / 30 + ( 59 * ( month - 1 ) + 1 ) / 2;
	}
}
