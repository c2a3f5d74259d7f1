/*
 * Top-level menu, kept as one shared instance, whose title and item list depend on
 * GameState.language when it is built. Choosing an item opens the matching screen: section list,
 * bookmarks, search, options, text reader, another menu, or an action panel. The screen is also
 * the listener for the panels it opens, and any onSelected callback quits the application.
 * getInstance creates the instance lazily and clearInstance drops it, so the next getInstance
 * builds a new one that reads the language at that time.
 */
package app;

import javax.microedition.lcdui.Image;

import sama.framework.app.ActionPanel;
import sama.framework.app.Application;
import sama.framework.app.ConfigStore;
import sama.framework.app.PanelListener;

import unnamed.Command;
import unnamed.Menu;
import unnamed.MainMenu;
import unnamed.BookmarkListPage;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.GameState;

public final class MainMenuScreen extends Menu implements PanelListener {
    /**
     * Stays null until getInstance first runs, and again after clearInstance.
     */
    private static MainMenuScreen instance = null;

    public static MainMenuScreen getInstance() {
        if (instance == null) {
            instance = new MainMenuScreen();
        }
        return instance;
    }

    public MainMenuScreen() {
        // The title is picked by language: 0 and 1 use arrays that differ only in their last
        // element, 2 converts a Latin string, and any other value passes null.
        super(GameState.language == 0 ? new short[] { 67, 58, 150, -2, 169, 75,
                164, 74, 168, 95, 60 }
                : GameState.language == 1 ? new short[] { 67, 58, 150, -2, 169,
                        75, 164, 74, 168, 95, 57 } : GameState.language == 2 ? GameState
                        .convert("Nahjul-Balagha")
                        : null, (byte) 0);
    }

    protected final void addItems(MenuBuilder builder) {
        addItem(new MenuItem(0, GameState.strings.get(61)));
        addItem(new MenuItem(6, GameState.strings.get(22)));
        addItem(new MenuItem(1, GameState.strings.get(76)));
        addItem(new MenuItem(2, GameState.strings.get(4)));
        // Id 3 is added only for language 0, so ids are not contiguous in other languages; the
        // selection switch goes by id, never by position.
        if (GameState.language == 0) {
            addItem(new MenuItem(3, GameState.strings.get(6)));
        }
        addItem(new MenuItem(4, GameState.strings.get(7)));
        addItem(new MenuItem(5, GameState.strings.get(8)));
    }

    protected final void buildMenu() {
        addCommand(new Command(1, GameState.strings.get(1)),
                1);
        // The fire key carries id 1, like the open command, so both reach the selection switch in
        // handleCommand.
        showMenu(new Command(1, null));
    }

    public final void handleCommand(Command command) {
        switch (command.getId()) {
            case 0:
                // Command id 0 opens an action panel with no image, with this screen as both owner
                // and listener.
                canvas.setScreen((new ActionPanel(null, this, this, false)).getMenu());
                return;
            case 1:
                MainMenuScreen screen = this;
                switch (screen.builder.selectedItem().id) {
                    case 0:
                        screen.canvas.setScreen(new SectionListScreen());
                        return;
                    case 1:
                        screen.canvas.setScreen(new SearchScreen(screen));
                        return;
                    case 2:
                        screen.canvas.setScreen(new OptionsScreen(screen));
                        return;
                    case 3:
                        screen.canvas.setScreen(new TextReaderScreen());
                        return;
                    case 4:
                        screen.canvas.setScreen(new MainMenu());
                        return;
                    case 5:
                        short[] title = GameState.strings.get(11);
                        // The current background image, if any, is reapplied and passed to the
                        // panel; variant 2 also passes a title and the value 185, and a variant
                        // other than 1 or 2 leaves the screen as it is.
                        Image image = screen.background == null ? null : screen.background
                                .getImage();
                        screen.setBackground(image);
                        if (ConfigStore.variant == 1) {
                            screen.canvas.setScreen((new ActionPanel(image, screen, screen,
                                    false)).getMenu());
                            return;
                        }
                        if (ConfigStore.variant == 2) {
                            screen.canvas.setScreen((new ActionPanel(image, screen, screen, title,
                                    185, false)).getMenu());
                        }
                        return;
                    case 6:
                        // There is no return here, so control falls into default, which only
                        // returns.
                        screen.canvas.setScreen(new BookmarkListPage(null, screen));
                    default:
                        return;
                }
            default:return;
        }
    }

    public final void onSelected(Object command) {
        // Ends the application whatever object is passed.
        Application.quitApp();
    }

    public static void clearInstance() {
        instance = null;
    }
}
