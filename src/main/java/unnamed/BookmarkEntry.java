package unnamed;

/**
 * A range of a text: from word start to word end (ids counted over the whole text), on lines
 * startLine to endLine of the layout it was taken from.
 */
public final class BookmarkEntry
{
	public int entryId;
	public int startLine, startColumn, endLine, endColumn;
	public int start, end;

	public BookmarkEntry( int entryId, int startLine, int startColumn, int endLine, int endColumn )
	{
		this.entryId = entryId;
		this.startLine = startLine;
		this.startColumn = startColumn;
		this.endLine = endLine;
		this.endColumn = endColumn;
		start = startColumn;
		end = endColumn;
	}
}
