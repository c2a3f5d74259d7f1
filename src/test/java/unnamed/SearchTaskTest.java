/*
 * Checks SearchTask.findWords against one fixed text: that case differences still match, that a
 * two-word query can span a line break, and that an absent word or a blank query gives null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SearchTaskTest
{
	@Test
	public void matchIdsCountWordsOverTheWholeText()
	{
		String text = "Knowledge is a light,  the\nLight of lightlight";
		assertArrayEquals( new int[] { 3, 6, 8 }, SearchTask.findWords( text, "light" ));
		assertArrayEquals( new int[] { 2, 3 }, SearchTask.findWords( text, "A LIGHT" ));
		assertArrayEquals( new int[] { 5, 6 }, SearchTask.findWords( text, "the\nlight" ));
		assertNull( SearchTask.findWords( text, "dark" ));
		assertNull( SearchTask.findWords( text, " " ));
	}
}
