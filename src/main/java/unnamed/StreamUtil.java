package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StreamUtil
{
	/**
	 * Reads the whole stream as UTF-8 text and closes it. A missing stream, or one that fails, gives
	 * the text read so far.
	 */
	public static StringBuffer readText( InputStream in )
	{
		StringBuffer text = new StringBuffer();
		if ( in == null )
		{
			return text;
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for ( int n; ( n = in.read( buffer )) > 0; )
			{
				bytes.write( buffer, 0, n );
			}
			in.close();
			text.append( new String( bytes.toByteArray(), "UTF-8" ));
		}
		catch ( Exception ex )
		{
		}
		return text;
	}
}
