/*
 * Holds a packed RGB int and derives a shade at seventy percent.
 */
package unnamed;

/**
 * An RGB colour with a darker shade.
 */
public final class Color
{
	private final int rgb;

	public Color( int rgb )
	{
		this.rgb = rgb;
	}

	public final Color darker()
	{
		// Integer division truncates each channel, so 255 becomes 178; bits above the low 24 are
		// dropped.
		int r = ( rgb >> 16 & 0xff ) * 7 / 10, g = ( rgb >> 8 & 0xff ) * 7 / 10, b = ( rgb & 0xff ) * 7 / 10;
		return new Color( r << 16 | g << 8 | b );
	}

	public final int getRgb()
	{
		return rgb;
	}
}
