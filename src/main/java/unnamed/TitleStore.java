package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import sama.framework.app.ConfigStore;

/**
 * The titles of the note folders (ids 0 to COUNT - 1), kept in the record store "_ctitles". A
 * folder never renamed is called "Folder <id + 1>" (string 104).
 */
public final class TitleStore
{
	private static final int COUNT = 5;
	private static TitleStore instance;
	private final String[] titles = new String[COUNT];

	public static TitleStore getInstance()
	{
		if ( instance == null )
		{
			instance = new TitleStore();
			try
			{
				DataInputStream in = ConfigStore.openConfig( "_ctitles" );
				for ( int i = 0; i < COUNT; i++ )
				{
					String s = ConfigStore.readString( in ).toString();
					instance.titles[i] = s.length() == 0 ? null : s;
				}
				ConfigStore.closeConfig( in );
			}
			catch ( Exception ex )
			{
			}
		}
		return instance;
	}

	public final String getTitle( int id )
	{
		return titles[id] != null ? titles[id] : GameState.strings.getString( 104 ) + " " + ( id + 1 );
	}

	/**
	 * Lists the folders by title; item ids are folder ids.
	 */
	public final void addTo( MenuBuilder builder )
	{
		for ( int i = 0; i < COUNT; i++ )
		{
			builder.addItem( new MenuItem( i, getTitle( i )));
		}
	}

	public final void store( int id, String title )
	{
		titles[id] = title;
		try
		{
			DataOutputStream out = ConfigStore.createConfigWriter();
			for ( int i = 0; i < COUNT; i++ )
			{
				ConfigStore.writeString( out, titles[i] == null ? "" : titles[i] );
			}
			ConfigStore.saveConfig( "_ctitles", out );
		}
		catch ( Exception ex )
		{
		}
	}
}
