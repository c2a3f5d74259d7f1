package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.MainCanvas;

/**
 * A field drawn on the main canvas. It runs while it has the focus; a Container places it (context
 * holds its place and size) and passes it keys and touches.
 */
public abstract class BaseCanvas
{
	protected RenderContext context;
	protected short[] label;
	private volatile boolean running;

	/**
	 * Sizes the field; the container sets context.x and context.y after.
	 */
	public void layout( int width, int height, int alignment )
	{
		context = new RenderContext( getGraphics(), alignment, null, 0, width, null, 0, height, 0, 0 );
	}

	public final Graphics getGraphics()
	{
		return MainCanvas.getCanvasGraphics();
	}

	/**
	 * The canvas draws into its off-screen buffer; MainCanvas.flushCanvas shows it.
	 */
	public final Graphics getBufferGraphics()
	{
		return getGraphics();
	}

	public void paint()
	{
	}

	public final boolean isRunning()
	{
		return running;
	}

	public void start()
	{
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	public boolean handleKey( int code, boolean repeated )
	{
		return false;
	}

	/**
	 * A press on the field; true when the field used it itself, so it is no tap.
	 */
	public boolean handlePointer( int x, int y )
	{
		return false;
	}

	/**
	 * A tap released on the field; true when it did something.
	 */
	public boolean handlePointerAction( int x, int y )
	{
		return false;
	}

	/**
	 * Called when the field gets the focus.
	 */
	public void resetSelection()
	{
	}
}
