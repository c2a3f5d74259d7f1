/*
 * Single full-screen GameCanvas that keeps the current GameScreen in a static field and forwards
 * key, pointer, hide and show events to it, ignoring them while no screen is set. setScreen
 * changes that screen: it attaches the canvas, then calls onResume and refresh before requesting a
 * GC. The static helpers reach the canvas through instance, which the constructor sets.
 */
package sama.framework.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen canvas that forwards input and visibility events to the
 * current screen.
 */
public final class MainCanvas extends GameCanvas
{
	private static GameScreen currentScreen = null;
	public static MainCanvas instance;

	public MainCanvas()
	{
		super(false);
		instance = this;
		setFullScreenMode(true);
	}

	public static void refreshCurrent()
	{
		// Unlike paintCurrent this has no null check, so a screen must already be set.
		currentScreen.refresh();
	}

	public static void paintCurrent()
	{
		if (currentScreen != null)
		{
			currentScreen.render();
		}
	}

	public static void flushCanvas()
	{
		instance.flushGraphics();
	}

	public static int getCanvasWidth()
	{
		return instance.getWidth();
	}

	public static int getCanvasHeight()
	{
		int height = instance.getHeight();
		// On 176-pixel-wide canvases the reported height is at least 208, e.g. 180 becomes 208;
		// other widths return the real height.
		if (instance.getWidth() == 176)
			height = Math.max(208, height);
		return height;
	}

	public final void setScreen(GameScreen gameScreen)
	{
		currentScreen = gameScreen;
		gameScreen.attachCanvas(this);
		currentScreen.onResume();
		currentScreen.refresh();
		System.gc();
	}

	public static Graphics getCanvasGraphics()
	{
		return instance.getGraphics();
	}

	public final void keyRepeated(int keyCode)
	{
		if (currentScreen != null)
		{
			currentScreen.onKeyEvent(keyCode, true);
		}
	}

	public final void keyPressed(int keyCode)
	{
		if (currentScreen != null)
		{
			currentScreen.onKeyEvent(keyCode, false);
		}
	}

	protected final void pointerPressed(int x, int y)
	{
		// Any pointer press marks the device as touch-capable, even before a screen is set.
		Application.touchScreenPhone = true;
		if (currentScreen != null)
		{
			currentScreen.onPointerPressed(x, y);
		}
	}

	protected final void pointerDragged(int x, int y)
	{
		if (currentScreen != null)
		{
			currentScreen.onPointerDragged(x, y);
		}
	}

	protected final void pointerReleased(int x, int y)
	{
		if (currentScreen != null)
		{
			currentScreen.onPointerReleased(x, y);
		}
	}

	public static GameScreen getCurrentScreen()
	{
		return currentScreen;
	}

	protected final void hideNotify()
	{
		super.hideNotify();
		// GameScreen consumes these flags: its next key or pointer-press handler runs a collection
		// and clears paused.
		Application.paused = true;
		Application.gc.pending = true;
		if (currentScreen != null)
		{
			currentScreen.onHide();
		}
	}

	protected final void showNotify()
	{
		super.showNotify();
		if (currentScreen != null)
		{
			currentScreen.onResume();
		}
	}
}
