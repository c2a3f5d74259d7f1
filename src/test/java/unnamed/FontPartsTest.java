/*
 * Checks that the bitmap font's text widths scale with its size, and that a render context hands
 * its draw callback the given y and its font's colour.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class FontPartsTest
{
	@Test
	public void bitmapFontMeasuresItsStripAtEachSize()
	{
		short[] ab = GameState.convert( "Ab" );
		// "A" and "b" measure 17 and 16 px at the default size, and each width doubles at size 40.
		assertEquals( 17 + 16, BitmapFont.getInstance().measureText( ab ));
		assertEquals( 2 * ( 17 + 16 ), BitmapFont.getInstanceWithSize( 40 ).measureText( ab ));
	}

	@Test
	public void renderContextDrawsWithItsStyle()
	{
		final Font font = new BitmapFont();
		final RenderContext context = new RenderContext( null, 0, null, 0, 100, font, 5, 20, 0, 2 );
		final int[] drawn = new int[2];
		context.draw( ( c, y, clipY, marks, selected ) -> {
			drawn[0] = y;
			drawn[1] = c.font.color;
			return 0;
		}, 30, 0, null );
		assertArrayEquals( new int[] { 30, 0xffffff }, drawn );
	}
}
