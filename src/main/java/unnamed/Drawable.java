package unnamed;

import java.util.Vector;

/**
 * Something a list or a render context draws: a menu row, a picture or a block of text.
 */
public interface Drawable
{
	/**
	 * Draws at the context's x and the given y; returns the height used.
	 */
	int render( RenderContext context, int y, int clipY, Vector marks, boolean selected );
}
