package unnamed;

public final class AnimationTimer
{
	public int duration;
	public int elapsed;
	
	public boolean running;
	
	private int startTime;
	private long startMillis;
	/**
	 * Runs elapsed from 0 to range over time milliseconds.
	 */
	public AnimationTimer( int time, int range )
	{
		startTime = time;
		duration = range;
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
		// Once elapsed reaches duration, it is clamped and running clears, so elapsed never
		// exceeds duration.
		elapsed = (int) (((System.currentTimeMillis() - startMillis) * (long) duration) / (long) startTime);
		
		if ( elapsed >= duration )
		{
			elapsed = duration;
			running = false;
		}
	}
}
