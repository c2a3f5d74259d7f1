package app;

import unnamed.Animator;
import unnamed.Command;
import unnamed.GameState;
import unnamed.Settings;
import unnamed.TextScreen;

/**
 * Shown after the first language choice, until setup is done: a welcome note, then the main menu.
 */
public final class WelcomeScreen extends TextScreen {

    public WelcomeScreen() {
        super(GameState.strings.get(97), (byte) 0);
    }

    protected final void ensureView() {
        textView = new Animator(getGraphics(), getTextBounds(), GameState.strings.get(98),
                GameState.fontFor(Settings.getInstance().getFontSize()), textColor, true, null);
    }

    protected final void buildMenu() {
        Command next = new Command(1, GameState.strings.get(99));
        addCommand(next, 1);
        showMenu(next);
    }

    /**
     * The only command is Continue: setup is marked done, so this screen is not shown again.
     */
    public final void handleCommand(Command command) {
        Settings settings = Settings.getInstance();
        settings.setupDone = 1;
        settings.save();
        canvas.setScreen(MainMenuScreen.getInstance());
    }
}
