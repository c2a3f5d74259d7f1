package unnamed;

/**
 * A large font of its own that draws in one colour.
 */
public final class TintedFont
{
	public static Font forColor( int color )
	{
		Font font = new LargeFont();
		font.setColor( color );
		return font;
	}
}
