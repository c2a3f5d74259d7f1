package sama.framework.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ActionBar;
import unnamed.BaseScreen;
import unnamed.Color;
import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.Rect;
import unnamed.ResourceCache;
import unnamed.Theme;

/**
 * Base class for screens shown on the main canvas.
 */
public abstract class GameScreen extends BaseScreen
{
	/**
	 * Style used for text in the loading boxes.
	 */
	private static int loadingStyle = 1;
	protected MainCanvas canvas = null;
	private Graphics graphics = null;
	private long lastPointerTime = 0L;
	protected boolean visible = true;
	protected boolean active = true;
	protected boolean finished = false;
	private boolean ready = false;
	public boolean shown = true;
	protected short[] glyphs;

	public void onHide()
	{
	}

	/**
	 * Constructs a new game screen and assigns default graphics context and
	 * canvas.
	 */
	public GameScreen()
	{
		// Needs Application.appViewer and MainCanvas.instance to exist already, so screens must be
		// built after startApp has created the canvas.
		canvas = Application.appViewer;
		graphics = MainCanvas.getCanvasGraphics();
	}

	/**
	 * Returns the width of the drawing area.
	 */
	public final int getWidth()
	{
		return canvas.getWidth();
	}

	/**
	 * Returns the height of the drawing area.
	 */
	public final int getContentHeight()
	{
		int height = canvas.getHeight();

		// Take the action bar into account.
		if (actionBar != null)
		{
			// Content height excludes the action bar only while one exists.
			height -= ActionBar.getBarHeight();
		}

		return height;
	}

	/**
	 * Returns the height of the physical canvas.
	 */
	public final int getCanvasHeight()
	{
		return canvas.getHeight();
	}

	/**
	 * Redraws the action bar and the content, then flushes it to screen.
	 */
	public void refresh()
	{
		// Order: action bar, then content, then one flush of the whole canvas.
		if (visible && actionBar != null)
		{
			actionBar.redraw();
		}

		render();
		canvas.flushGraphics();
	}

	protected final void flushArea()
	{
		// Flushes only the content area, leaving the bar region untouched.
		canvas.flushGraphics(0, 0, canvas.getWidth(), getContentHeight());
	}

	protected final void flushCanvas()
	{
		canvas.flushGraphics();
	}

	/**
	 * Defines how the screen is drawn.
	 */
	public abstract void render();

	/**
	 * Sets the background image (if any).
	 */
	public void setBackground(Image background)
	{
	}

	/**
	 * Attaches a canvas for this screen.
	 * 
	 * @param newCanvas
	 */
	public final void attachCanvas(MainCanvas newCanvas)
	{
		canvas = newCanvas;
		graphics = MainCanvas.getCanvasGraphics();
	}

	/**
	 * Returns the graphics context.
	 */
	public final Graphics getGraphics()
	{
		return graphics;
	}

	/**
	 * Handles key events.
	 */
	public boolean onKeyEvent(int key, boolean isRepeated)
	{
		// The first key or pointer press after MainCanvas.hideNotify runs a collection and clears
		// the paused flag.
		if (Application.paused)
		{
			Application.gc.collect();
			Application.paused = false;
		}
		// Returns true when the action bar consumed the key, so subclasses can stop handling it.
		if (actionBar != null && actionBar.handleKey(key))
		{
			return true;
		}
		return false;
	}

	/**
	 * Explicitly replaces the action bar's fire-key command. If there is no action
	 * bar, one is created.
	 * 
	 * @param fire
	 */
	public final void showMenu(Command fire)
	{
		if (actionBar == null)
		{
			actionBar = new ActionBar(this);
		}
		actionBar.setFireItem(fire);
	}

	/**
	 * Handles pointer events.
	 */
	public boolean onPointerPressed(int x, int y)
	{
		if (Application.paused)
		{
			Application.gc.collect();
			Application.paused = false;
		}

		// While the bar is expanded, presses are consumed and the press time is not recorded.
		if (actionBar != null && actionBar.isExpanded())
		{
			return true;
		}

		lastPointerTime = System.currentTimeMillis();
		return false;
	}

	/**
	 * Handles pointer events.
	 */
	public boolean onPointerDragged(int x, int y)
	{
		if (actionBar != null && actionBar.isExpanded())
		{
			return true;
		}
		return false;
	}

	/**
	 * Handles pointer events.
	 */
	public boolean onPointerReleased(int x, int y)
	{
		if (actionBar != null && actionBar.handlePointer(x, y))
		{
			return true;
		}
		else if (actionBar != null && actionBar.isExpanded())
		{
			actionBar.collapse();
			return true;
		}
		return false;
	}

	/**
	 * Marks the screen as finished.
	 */
	public final void markFinished()
	{
		finished = true;
	}

	public void drawLoading()
	{
		// A small loading notice box
		boolean lowMemory = Application.hasLowMemory;
		short[] newText = GameState.strings.get(66);
		// Under low memory the themed fixed box is drawn instead, and the resource cache is kept.
		if (lowMemory)
		{
			drawProgress(newText);
			return;
		}
		ResourceCache.release();

		final int n = 150;
		final int n2 = 30;
		Graphics g = this.graphics;
		// A 150x30 box, centred horizontally and placed at one third of the content height.
		// Example: width 240 and content 300 give x 45, y 90. On variant 2 it grows 15 px right
		// and down, since x is not adjusted.
		final Rect rect = new Rect((this.canvas.getWidth() - n) / 2, 
			(this.getContentHeight() - n2) / 3, 
			n + ((ConfigStore.variant == 2) ? 15 : 0), 
			n2 + ((ConfigStore.variant == 2) ? 15 : 0));
		g.setColor(15060857);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		// The border is a darker shade of the fill.
		g.setColor(new Color(15060857).darker().getRgb());
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
		Font font = GameState.smallFont();
		int depY = 5;
		if (ConfigStore.variant == 2)
		{
			font = GameState.largeFont();
			depY = -2;
		}
		font.setColor(GameScreen.loadingStyle);
		int y = rect.y + depY;

		font.drawCentered(g, y, this.canvas.getWidth() / 2, newText);
		this.canvas.flushGraphics();
	}

	/**
	 * Always 150x30 in theme colours. Only the font and text offset vary with the variant.
	 */
	private void drawProgress(short[] newText)
	{
		Graphics g = this.graphics;
		Rect rect = new Rect((this.canvas.getWidth() - 150) / 2, 
			(this.getContentHeight() - 30) / 3, 
			150, 
			30);
		g.setColor(Theme.boxFill);
		rect.fill(g);
		g.setColor(Theme.boxBorder);
		rect.draw(g);
		Font font = GameState.smallFont();
		int depY = 5;
		if (ConfigStore.variant == 2)
		{
			font = GameState.largeFont();
			depY = -7;
		}
		font.setColor(Theme.boxText);
		int y = rect.y + depY;

		font.drawCentered(g, y, this.canvas.getWidth() / 2, newText);
		this.canvas.flushGraphics();
	}
	
	/**
	 * Same as drawLoading, but it keeps the resource cache and grows only in height on variant 2.
	 */
	protected void drawLoadingBar()
	{
		// A small loading notice box
		boolean lowMemory = Application.hasLowMemory;
		short[] newText = GameState.strings.get(66);
		if (lowMemory)
		{
			drawProgress(newText);
			return;
		}

		final int n = 150;
		final int n2 = 30;
		Graphics g = this.graphics;
		final Rect rect = new Rect((this.canvas.getWidth() - n) / 2, 
			(this.getContentHeight() - n2) / 3, 
			n,
			n2 + ((ConfigStore.variant == 2) ? 15 : 0));
		g.setColor(15060857);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		g.setColor(new Color(15060857).darker().getRgb());
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
		Font font = GameState.smallFont();
		int depY = 5;
		if (ConfigStore.variant == 2)
		{
			font = GameState.largeFont();
			depY = -2;
		}
		font.setColor(GameScreen.loadingStyle);
		int y = rect.y + depY;
		
		font.drawCentered(this.graphics, y, this.canvas.getWidth() / 2, newText);
		this.canvas.flushGraphics();
	}

	/**
	 * Shows a status notification that has to be acknowledged by the user.
	 */
	public final void showMessage(String message)
	{
		short[] messageText = GameState.smallFont().encode(message);

		// Uses the shared image as background only when Application.displayOptions is set.
		// Otherwise null.
		Image background = Application.displayOptions == null ? null : Application.displayOptions.getImage();

		setBackground(background);

		// Switches to the message; dismissing it returns to this screen. No listener is attached.
		canvas.setScreen(new MessageScreen(background, this, null, true, messageText, null, 110, null).getScroller());
	}

	public void onLoad()
	{
	}

	public void onResume()
	{
	}

	public void onShow()
	{
	}

}
