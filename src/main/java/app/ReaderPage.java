/*
 * Shows one section's text as a scrollable, selectable layout with bookmark highlights, search
 * word marks and a command bar for paging, font size, notes, sharing and commentary. ensureView
 * builds the Credits text view only when it is missing, calls layoutText to shape the host
 * SectionPage's text into an Animator layout, then fillVerses paints the saved bookmarks.
 * handleCommand dispatches on command ids; switching edit mode or font size sets textView to null
 * so ensureView rebuilds it with the new options and font. The static editMode flag is shared by
 * every ReaderPage, and each constructor saves its chapter and verse as the last read position.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import sama.framework.app.Application;

import unnamed.ActionBar;
import unnamed.Animator;
import unnamed.BookmarkEntry;
import unnamed.BookmarkListPage;
import unnamed.BookmarkManager;
import unnamed.Command;
import unnamed.Credits;
import unnamed.DisplayOptions;
import unnamed.Font;
import unnamed.GameState;
import unnamed.LargeFont;
import unnamed.MediumFont;
import unnamed.Page;
import unnamed.Rect;
import unnamed.Settings;
import unnamed.Spacing;
import unnamed.TextBlock;
import unnamed.TextScreen;
import unnamed.TextShaper;

/**
 * Shows the text of one section with its highlights, plus the commands for
 * navigation, bookmarks, notes and font size.
 */
public class ReaderPage extends TextScreen {

    /**
     * Section that supplies the text through getText and performs next and previous moves; the
     * back command returns here when no search screen is set.
     */
    private final SectionPage host;
    public final int chapter;
    public final int verse;
    /**
     * When non-null, back returns to this screen instead of the host, and layoutText scrolls to
     * the first highlighted word.
     */
    private final SearchScreen searchScreen;
    /**
     * Word ids to mark in the layout; element 0 is the word scrolled to when the page was opened
     * from a search.
     */
    private final int[] highlightIds;

    // Commands
    private Command starButton;
    private Command sharpButton;
    private Command sharpAltButton;
    private Command notesButton;
    private Command shareButton;
    private Command noteButton;
    private Command noteSelectButton;
    private Command noteSaveButton;
    private Command cancelButton;
    private Command shareSelectButton;
    private Command shareSendButton;
    private Command nextSectionButton;
    private Command commentaryButton;
    private Command translationButton;
    private Command nextButton;
    private Command prevButton;
    private Command menuPageButton;

    /**
     * Options owned by this page for edit mode outside full screen; created once in ensureView and
     * reused across rebuilds.
     */
    private DisplayOptions editOptions;
    /**
     * Static, so the mode carries over to every ReaderPage instance until command 21 clears it;
     * command 20 sets it.
     */
    private static boolean editMode = false;

    public ReaderPage(SectionPage parent, short[] data, int chapter, int verse,
                      SearchScreen searchScreen, int[] highlightIds) {
        super(data, (byte) 0);
        this.host = parent;
        this.chapter = chapter;
        this.verse = verse;
        this.searchScreen = searchScreen;
        this.highlightIds = highlightIds;

        // Every construction overwrites the saved reading position and persists it at once.
        Settings settings = Settings.getInstance();
        settings.lastChapter = chapter;
        settings.lastVerse = verse;
        settings.save();
    }

    /**
     * Callers that need new options or a new font set textView to null first, which makes this
     * build everything again.
     */
    protected final void ensureView() {
        if (textView != null) return;

        // Edit mode in full screen uses no options. Edit mode outside full screen uses a
        // DisplayOptions object owned by this page, created once and kept across rebuilds. Outside
        // edit mode the shared NahjApp.displayOptions is used, which may be null.
        if (editMode) {
            if (fullScreen) {
                activeOptions = null;
            } else {
                if (editOptions == null) {
                    editOptions = new DisplayOptions();
                }
                activeOptions = editOptions;
            }
        } else {
            activeOptions = NahjApp.displayOptions;
        }

        // Draws into the offscreen buffer when double buffering is on, otherwise straight to the
        // screen graphics.
        textView = new Credits(
                doubleBuffered ? offscreen.getGraphics() : getGraphics(),
                getTextBounds(),
                activeOptions == null ? null : activeOptions.marks);
        textView.setStyle(1);
        if (editMode) textView.enableEditing();
        
        // Must run after textView is assigned, because layoutText calls textView.setLayout.
        layoutText();

        // Passing false repaints the bookmarks without rebuilding the command bar.
        fillVerses(false);
        if (this.highlightIds != null) {
            Animator animator = textView.getLayout();
            // Without display options the marks use the plain text colour; with options they use
            // the shared highlight colour.
            int color = (activeOptions == null) ? textColor : TextBlock.highlightColor;
            animator.markWords(highlightIds, color);
        }
    }

    protected final void layoutText() { // Recreate the layout
        if (editMode) {
            setExpanded(true);
        }

        if (editMode) textView.enableEditing();

        StringBuffer text = host.getText();

        // Font from the display options or the font size setting
        Font font;
        if (activeOptions != null && activeOptions.customLayout) {
            font = LargeFont.getInstance();
        } else if (Settings.getInstance().getFontSize() == 1) {
            font = MediumFont.getInstance();
        } else {
            font = LargeFont.getInstance();
        }

        // Indent is twice the font height; a 12 pixel font gives an indent of 24.
        Credits.indent = font.height << 1;

        Rect bounds = new Rect(getTextBounds()); // Make a copy
        // Edit mode swaps width and height
        if (editMode) {
            // Width takes the height and height takes the width of a fresh getTextBounds, since
            // bounds.width was already overwritten; a 240 by 280 area becomes 280 by 240.
            bounds.width = bounds.height;
            bounds.height = getTextBounds().width;
        }
        short[] topMarks = null;
        if (activeOptions != null) topMarks = activeOptions.marks;
        short[] textData = TextShaper.shape(text);
        
        Animator animator = new Animator(getGraphics(), bounds,
                textData,
                font, 0, true, topMarks);
                
        textView.setLayout(animator);

        if (searchScreen != null && highlightIds != null) {
            int selectedId = highlightIds[0];
            int selectedLine = animator.lineOf(selectedId);
            int lineHeight = animator.getLineHeight() + animator.lineSpacing;
            int scroll = (selectedLine - 2) * lineHeight;
            if (scroll > 0) {
                textView.scrollTo(scroll - 10);
            }
        } else {
            // Clears all word marks; ensureView reapplies highlightIds after this returns when
            // they are set.
            animator.setMarkedWords((int[]) null);
        }
    }

    /**
     * Builds the view if needed, then moves it vertically and draws and commits the new frame.
     */
    public final void scrollTo(int offset) {
        if (textView == null) {
            ensureView();
        }
        textView.moveTo(0, offset);
        render();
        commit();
    }

    /**
     * Passes keys to the text view first, then to the screen.
     */
    public final boolean onKeyEvent(int keyCode, boolean pressed) {
        // The text view gets the key first; if neither it nor the superclass handles it, false is
        // returned.
        resetIdle();
        // textView must already exist. A key goes to the text view only while it is active and
        // the pop-up is closed, and full screen mode repaints after the view handles it.
        if (textView.active && !actionBar.isExpanded() && textView.handleKey(keyCode, pressed)) {
            if (fullScreen) refresh();
            return true;
        }

        if (super.onKeyEvent(keyCode, pressed)) {
            return true;
        }
        return false;
    }

    /**
     * Creates every command; the first argument is the id handled in handleCommand, and the
     * optional last one is the key shortcut. Commentary and translation commands exist only in
     * language 0, matching buildButtons, which adds them only then.
     */
    protected final void buildMenu() {
        starButton = new Command(32, GameState.strings.get(18), "/icons/star.bin", Canvas.KEY_STAR);
        sharpButton = new Command(20, GameState.strings.get(45), "/icons/sharp.bin", Canvas.KEY_POUND);
        sharpAltButton = new Command(21, GameState.strings.get(46), "/icons/sharp.bin", Canvas.KEY_POUND);
        backCommand = new Command(3, GameState.strings.get(13));
        menuCommand = new Command(4, GameState.strings.get(12));
        notesButton = new Command(7, GameState.strings.get(22));
        shareButton = new Command(6, GameState.strings.get(27), "/icons/4.bin", Canvas.KEY_NUM4);
        noteButton = new Command(25, GameState.strings.get(30));
        noteSelectButton = new Command(26, GameState.strings.get(28));
        noteSaveButton = new Command(27, GameState.strings.get(29));
        cancelButton = new Command(28, GameState.strings.get(0));
        shareSelectButton = new Command(38, GameState.strings.get(28));
        shareSendButton = new Command(39, GameState.strings.get(29));
        if (GameState.language == 0) {
            nextSectionButton = new Command(34, new short[]{0x9d, 0x82, 0x95, 0x46, 0x3c}, "/icons/1.bin", Canvas.KEY_NUM1);
        } else {
            nextSectionButton = new Command(34, GameState.strings.get(82), "/icons/1.bin", Canvas.KEY_NUM1);
        }
        if (GameState.language == 0) {
            commentaryButton = new Command(36, GameState.convert("\u0634\u0631\u062d \u0627\u0628\u0646 \u0645\u06cc\u062b\u0645"), "/icons/2.bin", Canvas.KEY_NUM2);
            translationButton = new Command(37, GameState.convert("\u062a\u0631\u062c\u0645\u0647 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc"), "/icons/3.bin", Canvas.KEY_NUM3);
        }
        menuPageButton = new Command(17, GameState.strings.get(12));
        nextButton = new Command(40, GameState.strings.get(24), "/icons/next.bin", -3);
        prevButton = new Command(41, GameState.strings.get(25), "/icons/prev.bin", -4);
        buildButtons();
    }

    /**
     * Rebuilds the command bar from scratch. Next and previous appear only when the page is wider
     * than 200 pixels, the sharp command swaps for its alternate in edit mode, language 2 gets
     * neither, and the note commands are hidden in edit mode.
     */
    private void buildButtons() {
        if (textView == null) ensureView(); // Make sure the text view exists

        // Show basic navigation
        clearCommands();
        addCommand(backCommand, 0);
        addCommand(menuCommand, 1);
        if (pageWidth > 200) {
            addCommand(nextButton, 1);
            addCommand(prevButton, 1);
        }
        addCommand(nextSectionButton, 1);
        if (GameState.language == 0) {
            addCommand(commentaryButton, 1);
            addCommand(translationButton, 1);
        }
        addCommand(starButton, 1);
        if (GameState.language != 2) {
            if (editMode) {
                addCommand(sharpAltButton, 1);
            } else {
                addCommand(sharpButton, 1);
            }
        }
        addCommand(shareButton, 1);
        if (!editMode) {
            addCommand(noteButton, 1);
            addCommand(notesButton, 1);
        }
        addCommand(menuPageButton, 1);
        
        // The bar is made visible only when the options do not use a custom layout; otherwise
        // visible is left as it was.
        if (activeOptions == null || !activeOptions.customLayout) {
            visible = true; // Show command bar
        }
    }

    public final void handleCommand(Command command) {

        resetIdle();
        switch (command.getId()) {
            case 3: // back to the search results or the section
                if (searchScreen == null) {
                    canvas.setScreen(host);
                } else {
                    canvas.setScreen(searchScreen);
                }
                break;

            // Share: replaces the commands with cancel and select and opens the menu; if no text
            // is selected afterwards the normal commands come back.
            case 6:
                clearCommands();
                addCommand(cancelButton, 0);
                addCommand(shareSelectButton, 1);
                updateCommands();
                showMenu(shareSelectButton);
                if (!textView.hasSelection()) {
                    clearCommands();
                    buildButtons();
                    updateCommands();
                    refresh();
                }
                break;

            case 7:
                canvas.setScreen(new BookmarkListPage(this, this));
                break;

            case 17:
                canvas.setScreen(new ReaderMenuPage(this));
                break;

            // Enter edit mode: clearing textView makes ensureView pick edit options and enable
            // editing, and buildButtons then shows the alternate sharp command.
            case 20:
                editMode = true;
                textView = null;
                ensureView();
                buildButtons();
                textView.refreshLayout();
                refresh();
                break;

            case 21: {
                editMode = false;
                // Undoes the setExpanded(true) that layoutText applies in edit mode.
                setExpanded(false);
                textView = null;
                ensureView();
                buildButtons();
                textView.refreshLayout();
                refresh();
                break;
            }

            // Note: same flow as share, but with the note select command.
            case 25:
                clearCommands();
                addCommand(cancelButton, 0);
                addCommand(noteSelectButton, 1);
                updateCommands();
                showMenu(noteSelectButton);
                if (!textView.hasSelection()) {
                    clearCommands();
                    buildButtons();
                    updateCommands();
                    refresh();
                }
                break;

            // Starts a selection with only the save command offered.
            case 26:
                resetCommands();
                addCommand(noteSaveButton, 1);
                showMenu(noteSaveButton);
                updateCommands();
                refresh();
                textView.startSelection();
                break;

            // Builds a bookmark name from the section title and the first selected range with '#'
            // removed, then opens a Page with the cursor and the whole selection. Nothing happens
            // when the selection is empty.
            case 27: {
                Vector verses = textView.getSelection();
                if (verses.size() > 0) {
                    TextBlock writer = textView.getLayout();
                    BookmarkEntry mark = (BookmarkEntry) verses.elementAt(0);
                    String verseText = writer.textRange(mark.start, mark.end);
                    // Strip the '#' markers
                    StringBuffer buf = new StringBuffer(verseText);
                    int pos;
                    while ((pos = buf.toString().indexOf('#')) >= 0) buf.deleteCharAt(pos);
                    String trimVerse = buf.toString();
                    // Long text keeps 29 characters plus "..", so a 40 character range becomes 31
                    // characters; 30 or fewer are kept whole.
                    if (trimVerse.length() > 30) trimVerse = trimVerse.substring(0, 29) + "..";
                    String tempName = SectionPage.getTitle(chapter, verse) + " - " + trimVerse;

                    Page dialog = new Page(this, chapter, verse, textView.getCursor(), tempName, verses);
                    canvas.setScreen(dialog);
                }
                break;
            }

            // Cancel restores the normal commands and drops the selection.
            case 28:
                clearCommands();
                buildButtons();
                updateCommands();
                textView.clearSelection();
                refresh();
                break;

            // Values 1 and 2 swap; any other stored size becomes 1. The view is rebuilt so
            // layoutText picks the new font.
            case 32: { // toggle the font size
                Settings st = Settings.getInstance();
                if (st.getFontSize() == 1) {
                    st.setFontSize(2);
                } else {
                    st.setFontSize(1);
                }
                st.save();
                textView = null;
                ensureView();
                refresh();
                break;
            }

            // Languages 0 and 2 open the translation for the current language; any other language
            // saves detailView as 1 and opens the commentary.
            case 34:
                if (GameState.language != 0 && GameState.language != 2) {
                    buildButtons();
                    Settings st2 = Settings.getInstance();
                    st2.detailView = 1;
                    st2.save();
                    openCommentary();
                } else {
                    openTranslation(GameState.language);
                }
                break;

            case 36: {
                Settings st3 = Settings.getInstance();
                st3.detailView = 1;
                st3.save();
                openCommentary();
                break;
            }

            case 37:
                openTranslation(2);
                break;

            // Starts a selection with only the send command offered.
            case 38:
                resetCommands();
                addCommand(shareSendButton, 1);
                showMenu(shareSendButton);
                updateCommands();
                refresh();
                textView.startSelection();
                break;

            // Only the first selected range is sent. When the selection is empty the share
            // commands stay on screen.
            case 39: {
                Vector verses = textView.getSelection();
                if (verses.size() > 0) {
                    TextBlock writer = textView.getLayout();
                    BookmarkEntry mark = (BookmarkEntry) verses.elementAt(0);
                    String verseText = writer.textRange(mark.start, mark.end);
                    // Strip the '#' markers
                    StringBuffer buf = new StringBuffer(verseText);
                    int pos;
                    while ((pos = buf.toString().indexOf('#')) >= 0) buf.deleteCharAt(pos);

                    // Hash characters are removed from the whole selected range before it is
                    // shown. The normal commands are restored and the selection dropped afterwards.
                    Application.showOtherForm(new TextForm(buf.toString()));
                    clearCommands();
                    buildButtons();
                    updateCommands();
                    textView.clearSelection();
                    refresh();
                }
                break;
            }

            // The host moves to the next section and reloads itself; gc is requested after the old
            // text is dropped.
            case 40: {
                SectionPage w = host;
                w.goNext();
                w.reload();
                System.gc();
                break;
            }

            case 41: {
                SectionPage wk = host;
                wk.goPrevious();
                wk.reload();
                System.gc();
                break;
            }

            default:
                break;
        }
    }

    /**
     * prepareLeave runs before the screen switch, as it does for openCommentary.
     */
    private void openTranslation(int type) {
        prepareLeave();
        canvas.setScreen(new TranslationPage(this, title, chapter, verse, type));
    }

    private void openCommentary() {
        prepareLeave();
        canvas.setScreen(new CommentaryPage(this, chapter, verse));
    }

    /**
     * Adds 3 pixels of height (-22 + 25) to the superclass area except in full screen edit mode,
     * which uses a fixed area. With a 240 by 320 page and a 30 pixel bar that is (0, 5, 240, 275);
     * full screen then sets x to 4 and width to 232, and edit mode with Spacing.top 7 gives y 12
     * and height 268.
     */
    protected final Rect getTextBounds() {
        Rect bounds;

        if (ReaderPage.editMode) {
            if (fullScreen) {
                bounds = new Rect(0, 5, pageWidth, pageHeight - ActionBar.getBarHeight() - 10);
            } else {
                Rect base = new Rect(super.getTextBounds());
                base.height += -22L + 25;
                bounds = base;
            }
        } else {
            Rect base = new Rect(super.getTextBounds());
            base.height += -22L + 25;
            bounds = base;
        }


        if (fullScreen) {
            bounds.x = 4;
            bounds.width -= 8;
        }

        if (ReaderPage.editMode) {
            bounds.y += Spacing.top;
            bounds.height -= Spacing.top;
        }

        return bounds;
    }

    /**
     * Forces a full rebuild of the view, layout, word marks and bookmarks.
     */
    public final void rebuild() {
        textView = null;
        ensureView();
    }

    /**
     * Replaces the highlights with all bookmarks stored for this chapter and verse. With reset
     * true it also rebuilds the commands and drops the selection.
     */
    public final void fillVerses(boolean reset) {
        BookmarkManager bookmarkStorage = BookmarkManager.getInstance();
        Vector marks = bookmarkStorage.collectBookmarks(this.chapter, this.verse);
        this.textView.clearHighlights();

        for (int i = 0; i < marks.size(); i++) {
            BookmarkEntry mark = (BookmarkEntry) marks.elementAt(i);
            this.textView.addHighlight(mark,
                    activeOptions == null ? textColor : TextBlock.highlightColor);
        }

        if (reset) {
            this.clearCommands();

            this.buildButtons();
            this.updateCommands();
            this.textView.clearSelection();
        }

    }

    /**
     * Moves the host back one section and opens it at the given id; showNext does the same
     * forwards.
     */
    public final void showPrevious(int id) {
        SectionPage w = host;
        w.goPrevious();
        w.openAt(id);
        System.gc();
    }

    public final void showNext(int id) {
        SectionPage w = host;
        w.goNext();
        w.openAt(id);
        System.gc();
    }


}
