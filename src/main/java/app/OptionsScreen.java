package app;

import sama.framework.app.GameScreen;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Settings;

/**
 * The settings the code reads: the language, the font size (1 or 2), the commentary source
 * (0 or 1) and the device class (0, 1 or 2). Each change is saved at once; the screens built
 * afterwards use it, and the device class takes effect at the next start.
 */
public final class OptionsScreen extends Menu {
    private final GameScreen back;

    public OptionsScreen(GameScreen back) {
        super(GameState.strings.get(4), (byte) 0);
        this.back = back;
    }

    protected final void addItems(MenuBuilder builder) {
        addItem(new MenuItem(0, GameState.strings.get(102)));
        addItem(new MenuItem(1, label(1)));
        addItem(new MenuItem(2, label(2)));
        addItem(new MenuItem(3, label(3)));
    }

    /**
     * The item's name with its current value.
     */
    private static String label(int id) {
        Settings s = Settings.getInstance();
        return id == 1 ? GameState.strings.getString(18) + " " + s.getFontSize()
                : id == 2 ? GameState.strings.getString(103) + " " + (s.sourceIndex + 1)
                : GameState.strings.getString(111) + " " + s.deviceClass;
    }

    protected final void buildMenu() {
        addCommand(new Command(0, GameState.strings.get(13)), 0);
        addCommand(new Command(1, GameState.strings.get(1)), 1);
        showMenu(new Command(1, null));
    }

    public final void handleCommand(Command command) {
        MenuItem item = builder.selectedItem();
        if (command.getId() == 0) {
            canvas.setScreen(back);
            return;
        }
        if (item.id == 0) {
            canvas.setScreen(new LanguageSelectScreen());
            return;
        }
        Settings s = Settings.getInstance();
        if (item.id == 1) {
            s.setFontSize(s.getFontSize() == 1 ? 2 : 1);
        } else if (item.id == 2) {
            s.sourceIndex = 1 - s.sourceIndex;
        } else {
            s.deviceClass = (s.deviceClass + 1) % 3;
        }
        s.save();
        item.setText(new StringBuffer(label(item.id)));
        refresh();
    }
}
