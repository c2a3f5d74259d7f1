/*
 * Offers two items: item 0 opens a new section list, and item 1 goes to the shared main menu
 * instance.
 */
package app;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;

/**
 * Start page of the smallest phones (device class 0): the sections or the main menu.
 */
public final class SimpleStartPage extends Menu {

    public SimpleStartPage() {
        super(GameState.strings.get(97), (byte) 0);
    }

    protected final void addItems(MenuBuilder builder) {
        addItem(new MenuItem(0, GameState.strings.get(61)));
        addItem(new MenuItem(1, GameState.strings.get(101)));
    }

    protected final void buildMenu() {
        addCommand(new Command(1, GameState.strings.get(1)), 1);
        showMenu(new Command(1, null));
    }

    public final void handleCommand(Command command) {
        // The command id is not read; only the selected item's id picks the screen, and any id
        // other than 0 leads to the main menu.
        canvas.setScreen(builder.selectedItem().id == 0 ? new SectionListScreen() : MainMenuScreen.getInstance());
    }
}
