/*
 * Tests the date picker's key handling and the calendar conversions it relies on. typed builds a
 * picker starting at 1400/5/6, feeds it key codes, requires each one to be handled, and returns
 * the date as year/month/day.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Boot;

public class DatePickerTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 0, 0 );
	}

	private static String typed( int... codes )
	{
		DatePicker picker = new DatePicker( null, null, new short[0], new DateValue( 1400, 5, 6 ));
		for ( int code : codes )
		{
			assertTrue( picker.handleKey( code, false ));
		}
		return picker.getDate().toString();
	}

	@Test
	public void digitsRetypeTheSelectedPartAndMoveOn()
	{
		// Four digits retype the year and move on to the month. The digits 0 and 3 give month 3,
		// and the day stays 6.
		assertEquals( "1402/3/6", typed( '1', '4', '0', '2', '0', '3' ));
	}

	@Test
	public void leftAndRightMoveBetweenPartsAndWrap()
	{
		// Left wraps from the year to the day, which is set to 9. Right twice wraps from day to
		// year and then reaches the month, which is set to 7.
		assertEquals( "1400/7/9", typed( -3, '9', -4, -4, '7' ));
	}

	@Test
	public void getDateParsesAndClamps()
	{
		assertEquals( "1302/12/1", typed( '0', '2', -4, '1', '3', '0', '0' ));
		// Month 00 reads back as 1 and day 45 is clamped to 31.
		assertEquals( "1400/1/31", typed( -4, '0', '0', '4', '5' ));
	}

	@Test
	public void startDateFollowsTheCalendarType()
	{
		// With no date given, the start date follows TextField.calendarType: 0 gives
		// Style.currentDate, 1 the converted today, and 2 today. The static type is reset to 0
		// afterwards for the other tests.
		String[] expected = { Style.currentDate().toString(), DateConverter.convert( Clock.today() ).toString(), Clock.today().toString() };
		for ( int type = 0; type < 3; type++ )
		{
			TextField.calendarType = type;
			assertEquals( expected[type], new DatePicker( null, null, new short[0], null ).getDate().toString() );
		}
		TextField.calendarType = 0;
	}

	@Test
	public void knownDatesConvert()
	{
		// Nowruz 1403, the first day of the 30-day months, and Esfand 30 of the leap year 1403.
		assertEquals( "1403/1/1", DateConverter.convert( new DateValue( 2024, 3, 20 )).toString() );
		assertEquals( "1403/7/1", DateConverter.convert( new DateValue( 2024, 9, 22 )).toString() );
		assertEquals( "1403/12/30", DateConverter.convert( new DateValue( 2025, 3, 20 )).toString() );
		// 1 Muharram 1445, and Dhu al-Hijja 30 of the leap year 1445, in the tabular calendar.
		assertEquals( "1445/1/1", Style.hijri( new DateValue( 2023, 7, 19 )).toString() );
		assertEquals( "1445/12/30", Style.hijri( new DateValue( 2024, 7, 7 )).toString() );
	}
}
