/*
 * Shows one text's body from another language's section file in a text view, with a single command
 * back to the reader. ensureView reads the file through SectionPage.readLines each time it runs,
 * picks the line by verse index, and falls back to string 110 when the file has too few lines.
 */
package app;

import java.util.Vector;

import unnamed.Animator;
import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.Settings;
import unnamed.TextScreen;
import unnamed.TextShaper;

/**
 * The same text (chapter = section, verse = its line) in language type, from
 * "/t/<type>/<chapter>.txt"; string 110 when that language has none. Back returns to the reader.
 */
public final class TranslationPage extends TextScreen {
    private final ReaderPage parent;
    private final int chapter, verse, type;

    public TranslationPage(ReaderPage parent, short[] title, int chapter, int verse, int type) {
        super(title, (byte) 0);
        this.parent = parent;
        this.chapter = chapter;
        this.verse = verse;
        this.type = type;
    }

    protected final void ensureView() {
        Vector lines = SectionPage.readLines(type, chapter);
        String text = GameState.strings.getString(110);
        if (verse < lines.size()) {
            String line = (String) lines.elementAt(verse);
            // A line without a tab gives indexOf -1, so the substring starts at 0 and the whole
            // line is shown.
            text = line.substring(line.indexOf('\t') + 1);
        }
        // Font size 1 picks medium; any other value picks large.
        Font font = Settings.getInstance().getFontSize() == 1 ? GameState.mediumFont() : GameState.largeFont();
        textView = new Animator(getGraphics(), getTextBounds(), TextShaper.shape(text), font, textColor, true,
                activeOptions == null ? null : activeOptions.marks);
    }

    protected final void buildMenu() {
        addCommand(new Command(1, GameState.strings.get(13)), 0);
    }

    /**
     * Every command returns to the reader, since back is the only one added.
     */
    public final void handleCommand(Command command) {
        canvas.setScreen(parent);
    }
}
