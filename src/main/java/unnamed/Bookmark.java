/*
 * Holds one bookmark: a page, line and column position, a title and a Vector of BookmarkEntry
 * pins. Ids come from a static counter shared by every Bookmark. write and read store and restore
 * the fields in one fixed binary order, so a change to either method must be matched in the other.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sama.framework.app.ConfigStore;

public final class Bookmark
{
	// data/state
	private static int nextId;
	
	public int bookmarkId;
	
	public int pageIndex;
	
	public int lineIndex;
	public int columnIndex;
	
	public String title;
	
	public Vector entries;
	
	// methods
	public Bookmark( int id, int pageId, int lineId, int colId, String title, Vector pins )
	{
		bookmarkId = id;
		
		pageIndex = pageId;
		
		lineIndex = lineId;
		
		// -1 asks for a fresh id; loaded ids push the counter past themselves
		if ( id == -1 )
		{
			bookmarkId = nextId;
			nextId++;
		}
		else if ( id >= nextId )
		{
			nextId = id + 1;
		}
		
		columnIndex = colId;
		
		this.title = title;
		entries = pins;
	}

	/**
	 * Layout: four ints (id, page, line, column), the title, the entry count, then five ints for
	 * each entry. read consumes them in this same order.
	 */
	public final void write( DataOutputStream output ) throws IOException
	{
		output.writeInt( bookmarkId );
		output.writeInt( pageIndex );
		output.writeInt( lineIndex );
		output.writeInt( columnIndex );
		
		ConfigStore.writeString( output, title );
		
		output.writeInt( entries.size() );
		
		for ( int p = 0; p < entries.size(); p++ )
		{
			BookmarkEntry entry;
			
			entry = ((BookmarkEntry) entries.elementAt( p ));
			
			output.writeInt( entry.entryId );
			output.writeInt( entry.startLine );
			output.writeInt( entry.startWord );
			output.writeInt( entry.endLine );
			output.writeInt( entry.endWord );
		}
	}
	
	public static Bookmark read( DataInputStream input ) throws IOException
	{
		Bookmark bookmark;
		int pins, p;
		
		// Java evaluates arguments left to right, so the four readInt calls fill id, page, line
		// and column in the order that write stored them.
		bookmark = new Bookmark( input.readInt(),
				input.readInt(), input.readInt(),
				input.readInt(),
				ConfigStore.readString( input ).toString(),
				new Vector() );
		pins = input.readInt();
		
		for ( p = 0; p < pins; p++ )
		{
			bookmark.entries.addElement( new BookmarkEntry( input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt() ) );
		}
		
		return bookmark;
	}
}
