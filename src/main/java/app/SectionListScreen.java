/*
 * Lists the top-level sections for the current language and keeps the selected one in Settings.
 * Opening a section shows a SectionPage for it; pausing saves the selection and resets the saved
 * position when the section changed. SearchScreen calls selectItem and getSelectedText to position
 * a list before building a section page from it.
 */
package app;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Settings;

public final class SectionListScreen extends Menu {
    public SectionListScreen() {
        super(GameState.strings.get(61), (byte) 0);
    }

    protected final void buildMenu() {
        addCommand(new Command(0, GameState.strings.get(13)),
                0);
        addCommand(new Command(1, GameState.strings.get(1)),
                1);
        // The fire key reuses id 1, so it opens the selected section just like the open
        // command.
        showMenu(new Command(1, null));
    }

    /**
     * Language 0 and the fallback branch each add four items with ids 0 to 3, while language 2
     * adds three.
     */
    protected final void addItems(MenuBuilder builder) {
        if (GameState.language == 0) {
            builder.addItem(new MenuItem(0, "خطبه ها"));
            builder.addItem(new MenuItem(1, "نامه ها"));
            builder.addItem(new MenuItem(2, "حکمت ها"));
            builder.addItem(new MenuItem(3, "کلمات غریب"));
        } else if (GameState.language == 2) {
            builder.addItem(new MenuItem(0, "Sermons"));
            builder.addItem(new MenuItem(1, "Letters"));
            builder.addItem(new MenuItem(2, "Sayings"));
        } else {
            builder.addItem(new MenuItem(0, "الخطب"));
            builder.addItem(new MenuItem(1, "الرسائل"));
            builder.addItem(new MenuItem(2, "الحکم"));
            builder.addItem(new MenuItem(3, "غرائب الکلام"));
        }

        // reselect the section that was open last time
        int savedSection;
        // A saved value of 0 skips select.
        if ((savedSection = Settings.getInstance().section) != 0) {
            builder.select(savedSection);
        }
    }

    public final void pause() {
        Settings prefs;
        // Position is zeroed only when the selection differs from the saved section, so going back
        // into the same section keeps its place; saving happens before super.pause.
        if ((prefs = Settings.getInstance()).section != builder.selectedItem().id) {
            prefs.position = 0;
        }
        prefs.section = builder.selectedItem().id;
        prefs.save();
        super.pause();
    }

    public final void refresh() {
        super.refresh();
        builder.select(Settings.getInstance().section);
        if (!textMode) {
            builder.render();
        }
    }

    public final void handleCommand(Command command) {
        MenuItem selected = builder.selectedItem();
        switch (command.getId()) {
            case 0:
                canvas.setScreen(MainMenuScreen.getInstance());
                return;
            case 1:
                // The page gets this list as its parent, the item's label as title and its id as
                // section number.
                canvas.setScreen(new SectionPage(this, selected.getLabel(), selected.id));
                break;
            default:
                break;
        }
    }

    public final void selectItem(int index) {
        // The builder can be missing when this runs right after construction, as in SearchScreen,
        // so it is created first.
        if (builder == null) {
            createBuilder();
        }
        builder.select(index);
        if (!textMode) {
            builder.render();
        }
    }

    public final short[] getSelectedText() {
        return builder.selectedItem().getLabel();
    }
}
