package unnamed;

/**
 * A range of a text: from word start to word end (ids counted over the whole text), on lines
 * startLine to endLine of the layout it was taken from.
 */
public final class BookmarkEntry
{
	public int entryId;
	public int startLine, startWord, endLine, endWord;
	public int start, end;

	public BookmarkEntry( int entryId, int startLine, int startWord, int endLine, int endWord )
	{
		this.entryId = entryId;
		this.startLine = startLine;
		this.startWord = startWord;
		this.endLine = endLine;
		this.endWord = endWord;
		start = startWord;
		end = endWord;
	}
}
