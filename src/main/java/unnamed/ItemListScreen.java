/*
 * Shows one kind of bookmark from BookmarkManager as a menu. Each item's id is its index in the
 * fetched Vector. The select command (id 5) opens the chosen bookmark in a ReaderPage. It reuses
 * the page it was given when that page's chapter and verse already match. Otherwise it builds a
 * fresh chain of section list, section page and reader. The delete command (id 4) opens a
 * ConfirmDialog with this screen as listener, and onSelected then removes the bookmark, reloads
 * the list and refreshes the commands.
 */
package unnamed;

import java.util.Vector;

import app.ReaderPage;
import app.SectionListScreen;
import app.SectionPage;
import sama.framework.app.ConfirmDialog;
import sama.framework.app.GameScreen;
import sama.framework.app.PanelListener;

public final class ItemListScreen extends Menu implements PanelListener {
    private GameScreen returnScreen;
    private Command deleteButton;
    private Command selectButton;
    private Vector items;
    private ReaderPage detailScreen;
    /**
     * Used by both getBookmarks and removeBookmark, so listing and deleting act on the same set.
     */
    private final int kind;

    public ItemListScreen(int kind, GameScreen returnScreen, ReaderPage detailPage) {
        super(GameState.strings.get(22), (byte) 0);
        this.kind = kind;
        this.returnScreen = returnScreen;
        this.detailScreen = detailPage;
    }

    protected final void buildMenu() {
        super.buildMenu();
        short[] deleteLabel = GameState.strings.get(20);
        short[] viewLabel = GameState.strings.get(33);
        deleteButton = new Command(4, deleteLabel);
        selectButton = new Command(5, viewLabel);
        addCommand(backCommand, 1);
        addCommand(selectButton, 1);
        showMenu(selectButton);
    }

    public final void refresh() {
        super.refresh();
        clearCommands();
        showMenu(selectButton);
        addCommand(backCommand, 0);
        addCommand(backCommand, 1);
        addCommand(selectButton, 1);
        // Delete is offered only when the list has items, so onSelected always has an item to
        // remove.
        if (builder.getCount() != 0) {
            addCommand(deleteButton, 1);
        }
    }

    protected final void addItems(MenuBuilder builder) {
        builder.setMarkable(false);
        items = BookmarkManager.getInstance().getBookmarks(kind);
        for (int i = 0; i < items.size(); i++) {
            Bookmark bookmark = (Bookmark) items.elementAt(i);
            short[] label = listFont.encode(new StringBuffer(bookmark.title));
            // The item id is the index into items, which handleCommand and onSelected use to find
            // the Bookmark again.
            builder.addItem(new MenuItem(i, null, label, null));
        }
    }

    public final void handleCommand(Command cmd) {
        switch (cmd.getId()) {
            case 1:
                canvas.setScreen(returnScreen);
                break;
            case 4:
                canvas.setScreen(new ConfirmDialog(this, this));
                break;
            case 5:
                // With an empty list there is nothing to open, so the command does nothing.
                if (builder.getCount() == 0) break;
                Bookmark bookmark = (Bookmark) items.elementAt(builder.selectedItem().id);
                // A reader page is built when none exists, or when its chapter or verse differs
                // from the bookmark's pageIndex and lineIndex.
                if (detailScreen == null || (detailScreen != null && (detailScreen.chapter != bookmark.pageIndex || detailScreen.verse != bookmark.lineIndex))) {
                    SectionListScreen sectionScreen = new SectionListScreen();
                    sectionScreen.selectItem(bookmark.pageIndex);
                    // The section screen is given the bookmark's page first, so getSelectedText
                    // returns that page's text for the new screen.
                    SectionPage verseScreen = new SectionPage(sectionScreen, sectionScreen.getSelectedText(), bookmark.pageIndex);
                    verseScreen.selectVerse(bookmark.lineIndex);
                    detailScreen = new ReaderPage(verseScreen, verseScreen.getSelectedText(), bookmark.pageIndex, bookmark.lineIndex, null, null);
                }
                if (detailScreen.textView != null) detailScreen.fillVerses(true);
                canvas.setScreen(detailScreen);
                break;
        }
    }

    public final void onSelected(Object obj) {
        int index;
        // With a single item, index 0 is used directly instead of reading the selection.
        if (builder.getCount() == 1) {
            index = 0;
        } else {
            index = builder.selectedItem().id;
        }
        Bookmark bookmark = (Bookmark) items.elementAt(index);
        BookmarkManager.getInstance().removeBookmark(kind, bookmark.bookmarkId);
        // Reloaded after removal, so the ids (indices) of the remaining items line up again.
        builder.reload();
        if (detailScreen != null) {
            detailScreen.fillVerses(false);
        }
        refresh();
    }
}
