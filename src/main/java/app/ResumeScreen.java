package app;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Settings;

/**
 * Start page that offers to go on reading at the text the reader showed last (its title is the
 * title), or to go to the main menu.
 */
public final class ResumeScreen extends Menu {

    public ResumeScreen() {
        super(GameState.convert(SectionPage.getTitle(Settings.getInstance().lastChapter,
                Settings.getInstance().lastVerse)), (byte) 0);
    }

    protected final void addItems(MenuBuilder builder) {
        addItem(new MenuItem(0, GameState.strings.get(100)));
        addItem(new MenuItem(1, GameState.strings.get(101)));
    }

    protected final void buildMenu() {
        addCommand(new Command(1, GameState.strings.get(1)), 1);
        showMenu(new Command(1, null));
    }

    /**
     * The section list and the section's list of texts are built off-screen with their selection
     * set; they form the back chain behind the reader.
     */
    public final void handleCommand(Command command) {
        if (builder.selectedItem().id == 1) {
            canvas.setScreen(MainMenuScreen.getInstance());
            return;
        }
        Settings s = Settings.getInstance();
        SectionListScreen section = new SectionListScreen();
        section.selectItem(s.lastChapter);
        SectionPage chapter = new SectionPage(section, section.getSelectedText(), s.lastChapter);
        chapter.selectVerse(s.lastVerse);
        chapter.openAt(0);
    }
}
