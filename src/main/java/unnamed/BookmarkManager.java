/*
 * Keeps bookmarks in groups keyed by an integer id, and mirrors the whole set to the "_cbookmarks"
 * config record. The constructor loads that record, and getInstance hands out one shared manager.
 * addBookmark and removeBookmark change a group in memory and then rewrite the entire record.
 * getBookmarks returns a group's live Vector. collectBookmarks gathers pins from every group for
 * one page and line.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import sama.framework.app.ConfigStore;

public final class BookmarkManager
{
	// data/state
	private static BookmarkManager instance;
	
	private Vector groups = new Vector();
	// methods
	public static BookmarkManager getInstance()
	{
		if ( instance == null )
		{
			instance = new BookmarkManager();
		}
		
		return instance;
	}
	
	public BookmarkManager()
	{
		load();
	}

	public final void addBookmark( int groupId, int pageIndex, int lineIndex, int columnIndex, String title, Vector entries )
	{
		BookmarkGroup group;

		group = findOrCreateGroup( groupId );
		
		// Passing -1 makes Bookmark assign the next id from its counter. The entries Vector is
		// stored as given, not copied here.
		group.bookmarks.addElement( new Bookmark( -1, pageIndex, lineIndex, columnIndex, title, entries ));

		save();
	}
	
	/**
	 * Never returns null, because a missing group is created empty. Edits made through the
	 * returned Vector reach the record only on the next add or remove.
	 */
	public final Vector getBookmarks( int groupId )
	{
		BookmarkGroup group;

		group = findOrCreateGroup( groupId );
		
		return group.bookmarks;
	}
	
	public final Vector collectBookmarks( int pageIndex, int lineIndex )
	{
		Vector entries;
		BookmarkGroup group;
		Bookmark bookmark;
		int g, b, p;

		entries = new Vector();
		
		for ( g = 0; g < groups.size(); g++ )
		{
			group = (BookmarkGroup) groups.elementAt( g );
			
			for ( b = 0; b < group.bookmarks.size(); b++ )
			{
				bookmark = (Bookmark) group.bookmarks.elementAt( b );
				
				if ( bookmark.pageIndex == pageIndex && bookmark.lineIndex == lineIndex )
				{
					Vector pins;
					
					pins = bookmark.entries;
					
					for ( p = 0; p < pins.size(); p++ )
					{
						entries.addElement( pins.elementAt( p ));
					}
				}
			}
		}
		
		return entries;
	}
	
	/**
	 * Only the first bookmark with a matching id is removed. The record is rewritten even when
	 * nothing matched. An unknown group id leaves a new empty group behind, and save skips that
	 * group.
	 */
	public final void removeBookmark( int groupId, int bookmarkId )
	{
		BookmarkGroup group;
		int b;

		group = findOrCreateGroup( groupId );
		
		for ( b = 0; b < group.bookmarks.size(); b++ )
		{
			Bookmark bookmark;

			bookmark = (Bookmark) group.bookmarks.elementAt( b );
			
			if ( bookmark.bookmarkId == bookmarkId )
			{
				group.bookmarks.removeElementAt( b );
				
				break;
			}
		}

		save();
	}

	/**
	 * Searches groups one by one. A new group is appended and given an empty bookmarks Vector, so
	 * callers can add to it at once.
	 */
	private BookmarkGroup findOrCreateGroup( int groupId )
	{
		BookmarkGroup group;
		int g;

		for ( g = 0; g < groups.size(); g++ )
		{
			group = (BookmarkGroup) groups.elementAt( g );
			
			if ( group.groupId == groupId )
			{
				return group;
			}
		}

		group = new BookmarkGroup( this, groupId );
		groups.addElement( group );
		
		group.bookmarks = new Vector();

		return group;
	}
	
	/**
	 * The group count is written first, so the first loop counts only non-empty groups. The format
	 * is: count, then for each group its id, its bookmark count and its bookmarks. Any exception
	 * ends the save without being reported.
	 */
	private void save()
	{
		DataOutputStream output;
		int n;
		BookmarkGroup group;
		int b;
		
		try
		{
			output = ConfigStore.createConfigWriter();
			n = 0;

			// only groups that still hold bookmarks are written
			for ( b = 0; b < groups.size(); b++ )
			{
				group = (BookmarkGroup) groups.elementAt( b );
				
				if ( group.bookmarks.size() != 0 )
				{
					n++;
				}
			}

			output.writeInt( n );

			for ( b = 0; b < groups.size(); b++ )
			{
				group = (BookmarkGroup) groups.elementAt( b );
				
				if ( group.bookmarks.size() != 0 )
				{
					output.writeInt( group.groupId );
					output.writeInt( group.bookmarks.size() );

					// n is reused as the bookmark index once the group count has been written.
					for ( n = 0; n < group.bookmarks.size(); n++ )
					{
						((Bookmark) group.bookmarks.elementAt( n )).write( output );
					}
				}
			}

			ConfigStore.saveConfig( "_cbookmarks", output );
		}
		catch ( Exception ex )
		{
		}
	}

	/**
	 * Reads the layout that save writes. Any exception stops the load, and groups already added
	 * stay in the list.
	 */
	private void load()
	{
		DataInputStream input;
		int bookmarkCount, b;
		BookmarkGroup group;
		int count, i;
		
		try
		{
			input = ConfigStore.openConfig( "_cbookmarks" );
			count = input.readInt();

			for ( i = 0; i < count; i++ )
			{
				group = new BookmarkGroup( this, input.readInt(), null );
				groups.addElement( group );
				bookmarkCount = input.readInt();

				group.bookmarks = new Vector();

				for ( b = 0; b < bookmarkCount; b++ )
				{
					group.bookmarks.addElement( Bookmark.read( input ));
				}
			}

			ConfigStore.closeConfig( input );
		}
		catch ( Exception ex )
		{
		}
	}
}
