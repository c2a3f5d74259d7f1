/*
 * Screen with a text panel showing string 11, docked at the bottom, and two commands. Choosing
 * either command returns the canvas to returnScreen, and every command except id 1 also notifies
 * the listener.
 */
package sama.framework.app;

import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.Rect;
import unnamed.SmallFont;
import unnamed.TextPanel;

public final class SplashScreen extends GameScreen
{
	private TextPanel progressBar;
	private GameScreen returnScreen;
	private PanelListener listener;
	private static int bgColor = 16250307;

	public SplashScreen(GameScreen returnScreen, PanelListener listener)
	{
		this.returnScreen = returnScreen;
		this.listener = listener;
		final short[] firstItem = GameState.strings
				.get(0);

		final short[] secondItem = GameState.strings
				.get(10);
		addCommand(new Command(1, 
			firstItem), 0);

		final Command secondCommand = new Command(2, 
			secondItem);
		addCommand(secondCommand, 1);
		// The second command also becomes the fire-key command.
		showMenu(secondCommand);
		Font font;
		if (GameState.mode == 3)
		{
			font = SmallFont.getInstance();
		}
		else
		{
			if (ConfigStore.variant == 1)
			{
				font = GameState.smallFont();
			}
			else
			{
				font = GameState.largeFont();
			}
		}
		// Panel height is 2.7 font heights truncated (height 16 gives 43), and its top is placed
		// so that its bottom meets the bottom of the content area.
		int height = (int) (font.height * 2.7);
		progressBar = new TextPanel(
			getGraphics(),
			new Rect(
				0,
				getContentHeight() - height,
				getWidth(),
				height),
			GameState.strings
				.get(11),
			font,
			0, 
			false);
		progressBar.setColor(0, bgColor);
	}

	public final void render()
	{
		progressBar.paint();
	}

	public final void handleCommand(Command command)
	{
		boolean hasListener = true;

		switch (command.getId())
		{
			// Only id 1 suppresses the listener; the screen switch happens for every id.
			case 1:
				hasListener = false;
				break;
		}
		canvas.setScreen(returnScreen);
		if (hasListener && listener != null)
		{
			listener.onSelected(this);
		}
		return;
	}
}
