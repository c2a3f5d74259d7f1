package app;

import java.util.Vector;

import unnamed.Command;
import unnamed.GameState;
import unnamed.Menu;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Settings;
import unnamed.StreamUtil;

/**
 * The texts of one section, one per line of "/t/<language>/<section>.txt" ("title<TAB>body"),
 * listed by title; item ids are line numbers. It hosts the reader of the selected text.
 */
public final class SectionPage extends Menu {
    private final SectionListScreen parent;
    private final int section;
    private final Vector lines;

    public SectionPage(SectionListScreen parent, short[] title, int section) {
        super(title, (byte) 0);
        this.parent = parent;
        this.section = section;
        lines = readLines(GameState.language, section);
    }

    /**
     * The lines of a section file; empty when the file is missing.
     */
    public static Vector readLines(int language, int section) {
        Vector v = new Vector();
        StringBuffer text = StreamUtil.readText(SectionPage.class.getResourceAsStream("/t/" + language + "/" + section + ".txt"));
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                String line = text.toString().substring(start, i).trim();
                if (line.length() > 0) v.addElement(line);
                start = i + 1;
            }
        }
        return v;
    }

    /**
     * Part 0 (title) or 1 (body) of a "title<TAB>body" line.
     */
    private static String part(String line, int n) {
        int tab = line.indexOf('\t');
        if (tab < 0) return n == 0 ? line : "";
        return n == 0 ? line.substring(0, tab) : line.substring(tab + 1);
    }

    public static String getTitle(int chapter, int verse) {
        Vector v = readLines(GameState.language, chapter);
        return verse < v.size() ? part((String) v.elementAt(verse), 0) : "";
    }

    protected final void buildMenu() {
        addCommand(new Command(0, GameState.strings.get(13)), 0);
        addCommand(new Command(1, GameState.strings.get(1)), 1);
        showMenu(new Command(1, null));
    }

    protected final void addItems(MenuBuilder builder) {
        for (int i = 0; i < lines.size(); i++) {
            builder.addItem(new MenuItem(i, part((String) lines.elementAt(i), 0)));
        }
        // the saved position belongs to the saved section
        Settings s = Settings.getInstance();
        if (s.section == section) builder.select(s.position);
    }

    public final void pause() {
        Settings s = Settings.getInstance();
        s.section = section;
        s.position = selected();
        s.save();
    }

    private int selected() {
        if (builder == null) createBuilder();
        MenuItem item = builder.selectedItem();
        return item == null ? 0 : item.id;
    }

    public final void selectVerse(int verse) {
        if (builder == null) createBuilder();
        builder.select(verse);
    }

    public final StringBuffer getText() {
        int i = selected();
        return new StringBuffer(i < lines.size() ? part((String) lines.elementAt(i), 1) : "");
    }

    public final short[] getSelectedText() {
        if (builder == null) createBuilder();
        MenuItem item = builder.selectedItem();
        return item == null ? new short[0] : item.getLabel();
    }

    public final void goNext() {
        selectVerse(selected() + 1);
    }

    public final void goPrevious() {
        selectVerse(selected() - 1);
    }

    /**
     * Shows the selected text again in a new reader.
     */
    public final void reload() {
        openAt(0);
    }

    /**
     * Opens the reader on the selected text, scrolled down by offset pixels.
     */
    public final void openAt(int offset) {
        ReaderPage page = new ReaderPage(this, getSelectedText(), section, selected(), null, null);
        canvas.setScreen(page);
        if (offset > 0) page.scrollTo(offset);
    }

    public final void handleCommand(Command command) {
        if (command.getId() == 0) {
            canvas.setScreen(parent);
        } else if (lines.size() > 0) {
            reload();
        }
    }
}
