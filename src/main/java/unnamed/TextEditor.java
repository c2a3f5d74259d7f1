package unnamed;

/**
 * The field CharPicker types into.
 */
public interface TextEditor
{
	/**
	 * Puts the pending character, as c, into the text.
	 */
	void commitChar( char c );

	/**
	 * Shows c at the cursor as a character still being chosen.
	 */
	void showPending( char c );
}
