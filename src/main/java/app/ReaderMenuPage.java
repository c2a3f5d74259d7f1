package app;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;

/**
 * The reader's main actions as a list; item ids are the reader's command ids, and choosing one
 * returns to the reader and runs it there.
 */
public final class ReaderMenuPage extends Menu {
    /**
     * Pairs of reader command id and label string.
     */
    private static final int[] ACTIONS = { 40, 24, 41, 25, 32, 18, 20, 45, 21, 46, 25, 30, 6, 27, 7, 22 };
    private final ReaderPage parent;

    public ReaderMenuPage(ReaderPage parent) {
        super(GameState.strings.get(12), (byte) 0);
        this.parent = parent;
    }

    protected final void addItems(MenuBuilder builder) {
        for (int i = 0; i < ACTIONS.length; i += 2) {
            // language 2 has no edit layout
            if (GameState.language != 2 || ACTIONS[i] != 20 && ACTIONS[i] != 21) {
                builder.addItem(new MenuItem(ACTIONS[i], GameState.strings.get(ACTIONS[i + 1])));
            }
        }
    }

    protected final void buildMenu() {
        addCommand(new Command(0, GameState.strings.get(13)), 0);
        addCommand(new Command(1, GameState.strings.get(1)), 1);
        showMenu(new Command(1, null));
    }

    public final void handleCommand(Command command) {
        canvas.setScreen(parent);
        if (command.getId() == 1) {
            parent.handleCommand(new Command(builder.selectedItem().id, null));
        }
    }
}
