/*
 * Loads the app's settings lazily, once, from a record of ten ints, and save writes all ten back
 * in the same order. Callers go through getInstance, which returns the shared instance.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import sama.framework.app.ConfigStore;

/**
 * The one settings record of the app, kept in the record store "_settings".
 */
public final class Settings
{
	private static Settings instance;
	/**
	 * -1 until a language is chosen.
	 */
	public int language = -1;
	/**
	 * 0 and 1 are small phones with little memory, 2 a wide screen.
	 */
	public int deviceClass = 1;
	private int fontSize = 1;
	public int sourceIndex;
	public int detailView;
	public int lastChapter;
	public int lastVerse;
	public int position;
	public int section;
	public int setupDone;

	public static Settings getInstance()
	{
		if ( instance == null )
		{
			instance = new Settings();
			try
			{
				DataInputStream in = ConfigStore.openConfig( "_settings" );
				// Reads exactly ten ints in the order save writes them. If the record is missing
				// or short, the exception skips set, so every field keeps its default.
				int[] v = new int[10];
				for ( int i = 0; i < v.length; i++ )
				{
					v[i] = in.readInt();
				}
				ConfigStore.closeConfig( in );
				instance.set( v );
			}
			catch ( Exception ex )
			{
			}
		}
		return instance;
	}

	private void set( int[] v )
	{
		language = v[0];
		deviceClass = v[1];
		fontSize = v[2];
		sourceIndex = v[3];
		detailView = v[4];
		lastChapter = v[5];
		lastVerse = v[6];
		position = v[7];
		section = v[8];
		setupDone = v[9];
	}

	public final void save()
	{
		// The order here must match set, index for index, or values land in the wrong fields on
		// the next start.
		int[] v = { language, deviceClass, fontSize, sourceIndex, detailView, lastChapter, lastVerse, position, section, setupDone };
		try
		{
			DataOutputStream out = ConfigStore.createConfigWriter();
			for ( int i = 0; i < v.length; i++ )
			{
				out.writeInt( v[i] );
			}
			ConfigStore.saveConfig( "_settings", out );
		}
		catch ( Exception ex )
		{
		}
	}

	public final int getFontSize()
	{
		return fontSize;
	}

	public final void setFontSize( int size )
	{
		fontSize = size;
	}
}
