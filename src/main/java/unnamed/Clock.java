package unnamed;

import java.util.Calendar;

/**
 * Today's Gregorian date, and the day numbers the calendar conversions count in.
 */
public final class Clock
{
	public static DateValue today()
	{
		Calendar c = Calendar.getInstance();
		return new DateValue( c.get( Calendar.YEAR ), c.get( Calendar.MONTH ) + 1, c.get( Calendar.DAY_OF_MONTH ));
	}

	/**
	 * Julian day number of a Gregorian date: 2000/1/1 is 2451545.
	 */
	static int dayNumber( DateValue date )
	{
		int a = ( 14 - date.month ) / 12, y = date.year + 4800 - a, m = date.month + 12 * a - 3;
		return date.day + ( 153 * m + 2 ) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}
}
