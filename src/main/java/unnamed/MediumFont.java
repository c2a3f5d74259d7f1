package unnamed;

/**
 * The medium font: the large font's strip drawn 12 pixels high.
 */
public final class MediumFont
{
	private static Font instance;

	public static Font getInstance()
	{
		if ( instance == null )
		{
			instance = new LargeFont( 12 );
		}
		return instance;
	}
}
