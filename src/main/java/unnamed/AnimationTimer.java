package unnamed;

public final class AnimationTimer
{
	// data/state
	public int range;
	public int elapsed;
	
	public boolean running;
	
	private int time;
	private long startMillis;
	// methods
	/**
	 * Runs elapsed from 0 to range over time milliseconds.
	 */
	public AnimationTimer( int time, int range )
	{
		this.time = time;
		this.range = range;
		startMillis = System.currentTimeMillis();
		running = true;
	}

	public static void sleep( int millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch ( InterruptedException ex )
		{
		}
	}

	public final void update()
	{
		// Once elapsed reaches range, it is clamped and running clears, so elapsed never
		// exceeds range.
		elapsed = (int) ((System.currentTimeMillis() - startMillis) * range / time);
		
		if ( elapsed >= range )
		{
			elapsed = range;
			running = false;
		}
	}
}
