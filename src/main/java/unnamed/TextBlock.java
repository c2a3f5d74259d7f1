package unnamed;

/**
 * Laid-out text whose words can be given back as plain text.
 */
public interface TextBlock
{
	int highlightColor = 0xe5cf79;

	/**
	 * The words from start to end (word ids, both included), separated by spaces.
	 */
	String textRange( int start, int end );
}
