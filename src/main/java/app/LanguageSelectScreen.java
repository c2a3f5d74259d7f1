/*
 * Offers three language choices and, when one is confirmed, stores it in the saved settings,
 * applies it to GameState, saves, and moves on. Which screen follows depends on whether setup has
 * been completed and whether the config store holds an entry for "m".
 */
package app;

import sama.framework.app.ConfigStore;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Settings;

public final class LanguageSelectScreen extends Menu {

    public LanguageSelectScreen() {
        super(GameState.strings.get(92), (byte) 0);
    }

    protected final void addItems(MenuBuilder builder) {
        builder.setWrap(true);
        addItem(new MenuItem(0, GameState.strings.get(93)));
        // Items 1 and 2 carry their labels as short arrays instead of string-table entries;
        // handleCommand reads the item id, not its position.
        addItem(new MenuItem(1, new short[] { 169, 75, 98, 130, 165, 52, 57 }));

        addItem(new MenuItem(2, new short[] { -5, 69, 110, 103, 108, 105,
                115, 104, -5 }));
    }

    public final void onStart() {
        super.onStart();
    }

    protected final void buildMenu() {
        addCommand(new Command(1, GameState.strings.get(1)),
                1);
        showMenu(new Command(1, GameState.strings
                .get(1)));
    }

    public final void handleCommand(Command command) {

        // The chosen id is written both to the saved preferences and to GameState, so it persists
        // and applies at once; any other id changes neither but still saves and navigates.
        Settings prefs = Settings.getInstance();
        switch (builder.selectedItem().id) {
          case 0:
              prefs.language = 0;
              GameState.setLanguage(0);
              break;
          case 1:
              prefs.language = 1;
              GameState.setLanguage(1);
              break;
          case 2:
              prefs.language = 2;
              GameState.setLanguage(2);
              break;
          default:
              break;
        }
        NahjApp.resetLang();
        prefs.save();

        // A setupDone of 0 sends the user to the welcome screen; otherwise a present "m" config
        // leads to the resume screen, and its absence to the shared main menu.
        if (prefs.setupDone == 0) {
            canvas.setScreen(new WelcomeScreen());
            return;
        } else if (ConfigStore.ensureConfig("m")) {
            canvas.setScreen(new ResumeScreen());
        } else {
            canvas.setScreen(MainMenuScreen.getInstance());
        }

    }

}
