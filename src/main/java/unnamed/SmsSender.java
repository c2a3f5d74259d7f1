package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import sama.framework.app.PanelListener;

public class SmsSender implements Runnable
{
	// data/state
	private String message;
	private String address;
	
	private PanelListener listener;
	private PanelListener errorListener;
	
	private int attempts;
	// methods
	public SmsSender( String message, String host, PanelListener onDone, PanelListener onFailed )
	{
		attempts = 0;
		
		this.message = message;
		address = host;

		listener = onDone;
		errorListener = onFailed;

		// Sending begins as soon as the object is built, and no separate start call is needed.
		new Thread( this ).start();
	}

	public void run()
	{
		MessageConnection client;
		TextMessage msg;
		
		try
		{
			String destination;
			client = null;
			destination = "sms://" + address;
			
			try
			{
				client = (MessageConnection) Connector.open( destination );
			}
			catch ( IOException ex )
			{
				// After a failed open, client stays null. The newMessage call then throws, which
				// reaches the failure listener below.
				System.out.println( "Client connection could not be obtained" );
				
				ex.printStackTrace();
			}
			
			try
			{
				msg = (TextMessage) client.newMessage( MessageConnection.TEXT_MESSAGE );
				msg.setAddress( destination );
				msg.setPayloadText( message );

				client.send( msg );
			}
			catch ( Exception ex )
			{
				if ( errorListener != null )
				{
					errorListener.onSelected( this );
				}
				
				// Returning here skips the success listener. The finally block still attempts to
				// close the connection and ignores any error.
				return;
			}
			finally
			{
				try
				{
					client.close();
				}
				catch ( Exception ex )
				{
				}
			}
		}
		catch ( Exception ex )
		{
			if ( errorListener != null )
			{
				errorListener.onSelected( this );
			}
			
			return;
		}
		
		if ( listener != null )
		{
			listener.onSelected( this );
		}
	}
}
