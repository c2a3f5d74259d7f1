// Stand-in for the SMS network: messages sent to sms:// are recorded here, not delivered.
package sms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * Started with the emulator's "--impl sms.SmsNetwork". Each message sent is kept in {@link #sent}
 * as {number, text} and appended as "number TAB text" to the file named by the system property
 * "sms.log" (default "sms-sent.txt" in the working directory).
 */
public class SmsNetwork implements ImplementationInitialization, ConnectorDelegate
{
	public static final List<String[]> sent = Collections.synchronizedList( new ArrayList<String[]>() );

	public void registerImplementation( Map parameters )
	{
		ImplFactory.registerGCF( "sms", this );
	}

	public void notifyMIDletStart()
	{
	}

	public void notifyMIDletDestroyed()
	{
	}

	public Connection open( String name )
	{
		return new Link( name );
	}

	public Connection open( String name, int mode )
	{
		return open( name );
	}

	public Connection open( String name, int mode, boolean timeouts )
	{
		return open( name );
	}

	public DataInputStream openDataInputStream( String name ) throws IOException
	{
		throw new IOException( "sms:// has no streams" );
	}

	public DataOutputStream openDataOutputStream( String name ) throws IOException
	{
		throw new IOException( "sms:// has no streams" );
	}

	public InputStream openInputStream( String name ) throws IOException
	{
		throw new IOException( "sms:// has no streams" );
	}

	public OutputStream openOutputStream( String name ) throws IOException
	{
		throw new IOException( "sms:// has no streams" );
	}

	static class Text implements TextMessage
	{
		String address, text;
		Date timestamp;

		public String getAddress() { return address; }
		public void setAddress( String address ) { this.address = address; }
		public Date getTimestamp() { return timestamp; }
		public String getPayloadText() { return text; }
		public void setPayloadText( String text ) { this.text = text; }
	}

	static class Link implements MessageConnection
	{
		private final String address;

		Link( String address )
		{
			this.address = address;
		}

		public Message newMessage( String type )
		{
			return newMessage( type, address );
		}

		public Message newMessage( String type, String address )
		{
			if ( !TEXT_MESSAGE.equals( type ) )
				throw new IllegalArgumentException( "only text messages: " + type );
			Text msg = new Text();
			msg.address = address;
			return msg;
		}

		public void send( Message message ) throws IOException
		{
			// A null message fails here with IllegalArgumentException, whereas the WMA
			// MessageConnection throws NullPointerException for a null message.
			if ( !( message instanceof Text ) || message.getAddress() == null )
				throw new IllegalArgumentException( "no text message or no address" );
			Text msg = (Text) message;
			String number = msg.address.startsWith( "sms://" ) ? msg.address.substring( 6 ) : msg.address;
			String text = msg.text == null ? "" : msg.text;
			// Unlike a real SMS connection, nothing is delivered: the number and the text, with
			// its line breaks turned into spaces, are only appended to the log file.
			try ( Writer out = new OutputStreamWriter( new FileOutputStream(
					System.getProperty( "sms.log", "sms-sent.txt" ), true ), "UTF-8" ) )
			{
				out.write( number + "\t" + text.replace( '\n', ' ' ) + "\n" );
			}
			msg.timestamp = new Date();
			sent.add( new String[] { number, text } );
		}

		public int numberOfSegments( Message message )
		{
			// The WMA MessageConnection reports how many segments a message would need, but this
			// stub throws for every message.
			throw new UnsupportedOperationException();
		}

		public Message receive() throws IOException
		{
			throw new IOException( "this stand-in only sends" );
		}

		public void setMessageListener( MessageListener listener ) throws IOException
		{
			throw new IOException( "this stand-in only sends" );
		}

		public void close()
		{
		}
	}
}
