package unnamed;

/**
 * Runs garbage collection; pending marks that one is due at the next key or touch.
 */
public final class MemoryManager
{
	public boolean pending;

	public final void collect()
	{
		pending = false;
		System.gc();
	}
}
