/*
 * Pairs a folder id with its vector of notes; built without the vector, bookmarks stays null until
 * assigned.
 */
package unnamed;

import java.util.Vector;

/**
 * The notes of one folder.
 */
public final class BookmarkGroup
{
	public final int groupId;
	public Vector bookmarks;

	public BookmarkGroup( BookmarkManager manager, int groupId )
	{
		this.groupId = groupId;
	}

	public BookmarkGroup( BookmarkManager manager, int groupId, Vector bookmarks )
	{
		this( manager, groupId );
		this.bookmarks = bookmarks;
	}
}
