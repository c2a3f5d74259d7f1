package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Boot;
import app.ReaderTest;

public class KeypadInputTest
{
	@BeforeClass
	public static void boot()
	{
		Boot.start( 0, 0 );
	}

	private static DigitInputField digitField()
	{
		DigitInputField field = new DigitInputField();
		field.label = new short[0];
		field.layout( 100, 20, 0 );
		return field;
	}

	private static boolean blinking()
	{
		for ( StackTraceElement[] stack : Thread.getAllStackTraces().values() )
		{
			for ( StackTraceElement e : stack )
			{
				if ( e.getClassName().equals( DigitInputField.class.getName() ) && e.getMethodName().equals( "run" ))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void digitsAppendAndClearDeletes()
	{
		DigitInputField field = digitField();
		assertTrue( field.handleKey( '4', false ));
		assertTrue( field.handleKey( '2', false ));
		assertFalse( field.handleKey( -5, false ));
		assertTrue( field.handleKey( -8, false ));
		assertTrue( field.handleKey( -8, false ));
		// On an empty field clear is left to the caller.
		assertFalse( field.handleKey( -8, false ));
	}

	@Test
	public void cursorThreadEndsWhenTheFieldStops()
	{
		DigitInputField field = digitField();
		field.start();
		Boot.pause( 100 );
		assertTrue( blinking() );
		field.stop();
		Boot.pause( 700 );
		assertFalse( blinking() );
	}

	@Test
	public void multiTapCommitsIntoTheTextField() throws Exception
	{
		char pending = 0;
		StringBuffer text = new StringBuffer();
		TextField field = new TextField( null, null, new short[0], text, (Font) null );
		// A second press of a key within the second picks its next letter; another key commits it.
		for ( int code : new int[] { '2', '2', '3' } )
		{
			field.handleKey( code, false );
			Boot.pause( 150 );
			if ( code == '2' )
			{
				pending = (Character) ReaderTest.field( field, TextField.class, "pending" );
			}
		}
		assertEquals( '\u067e', pending ); // the box shows the letter the second press picked
		assertEquals( "\u067e", text.toString() );
		Boot.pause( 1300 );
		assertEquals( "\u067e\u0627", text.toString() );
		// The letter the timeout committed is not committed again by the next key; clear commits
		// the pending letter and deletes it.
		field.handleKey( '3', false );
		Boot.pause( 150 );
		field.handleKey( -8, false );
		assertEquals( "\u067e\u0627", text.toString() );
	}
}
