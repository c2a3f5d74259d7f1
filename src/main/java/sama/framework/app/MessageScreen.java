/*
 * Modal message that plays the confirmation alert sound, builds a MenuWidget with one dismissing
 * command and draws the encoded message text inside it. The widget calls paintContent to draw and
 * handleCommand when its command fires. handleCommand switches the canvas back to the screen
 * passed in and then notifies the optional listener.
 */
package sama.framework.app;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Animator;
import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.ItemHandler;
import unnamed.MenuWidget;
import unnamed.Rect;

/**
 * Represents a full-screen notification UI element.
 */
public final class MessageScreen implements ItemHandler
{

	private GameScreen screen;
	private Image image;
	private MenuWidget scroller;
	private Animator textRenderer;
	private short[] text;
	private int lineHeight;
	private PanelListener listener;
	private Image logo;
	private short[] fallbackText;

	/**
	 * Constructs a message.
	 */
	public MessageScreen(Image image, GameScreen screen,
			PanelListener listener, boolean isNew, short[] message,
			String logoName, int lineHeight, short[] formerMenu)
	{

		// Play the alert sound
		AlertType.CONFIRMATION.playSound(Display.getDisplay(Application.instance));

		this.screen = screen;
		this.listener = listener;
		text = message;

		fallbackText = formerMenu;

		if (ConfigStore.variant == 2)
		{
			// Variant 2 ignores the lineHeight argument and uses glyph count / 15 times the large
			// font height; e.g. 45 glyphs at height 20 give 60, and under 15 glyphs give 0.
			lineHeight = message.length / 15 * GameState.largeFont().height;
		}

		this.lineHeight = lineHeight;
		this.image = image;

		boolean itemRight = isNew;

		// The label is string 10 unless formerMenu is given, and the same Command fills both
		// command slots of the widget.
		short[] rightItem = GameState.strings
				.get(10);
		if (fallbackText != null)
		{
			rightItem = fallbackText;
		}

		Command rightCommand = new Command(2, rightItem);

		scroller = new MenuWidget(this.image, this.lineHeight, this, null, null, rightCommand, rightCommand,
			itemRight);
	}

	public final MenuWidget getScroller()
	{
		return scroller;
	}

	/**
	 * Renders the content onto a Graphics's context.
	 * 
	 * @param g
	 *            Graphics context
	 * @param y
	 *            Top of the content area
	 * @param x
	 *            Left of the content area
	 * @param width
	 *            Canvas width
	 * @param drawn
	 *            whether the panel has finished, so nothing is drawn
	 */
	public final void paintContent(Graphics g, int y, int x, int width, boolean drawn)
	{
		if (!drawn)
		{
			if (logo != null)
			{
				g.drawImage(logo, (width - logo.getWidth()) / 2, 20, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				Font font = null;
				int textHeightAddition = 0;

				// Variant 1 shrinks the text area by 20 and variant 2 grows it by 100; for other
				// variants font stays null and the height is unchanged.
				if (ConfigStore.variant == 1)
				{
					font = GameState.smallFont();
					textHeightAddition = -20;
				}
				else if (ConfigStore.variant == 2)
				{
					font = GameState.largeFont();
					textHeightAddition = 100;
				}
				// In low-memory mode the text sits at the given x and y + 10 with the widget's
				// text style; otherwise it starts at (0, 10) with style 1.
				if (Application.hasLowMemory)
					textRenderer = new Animator(g, 
						new Rect(x, y + 10, width, lineHeight + textHeightAddition),
						text,
						font,
						MenuWidget.textStyle, 
						false,
						null);
				else
				{
					textRenderer = new Animator(g, 
						new Rect(0, 10, width, lineHeight + textHeightAddition),
						text,
						font,
						1, 
						false,
						null);
				}
				// A fresh Animator is built on every paint.
				textRenderer.paint(false);
			}
		}
	}

	public final void handleCommand(Command command)
	{
		// The widget is dismissed only outside low-memory mode, and the listener is told after the
		// screen switch.
		if (!Application.hasLowMemory)
			scroller.dismiss();
		Application.appViewer.setScreen(screen);
		if (listener != null)
		{
			listener.onSelected(this);
		}
	}
}
