/*
 * A search screen with a query field at the top and a result list below it. The search command
 * clears old results, disables input, and runs a SearchTask on a new thread; each hit arrives
 * through addResult, and restart puts the screen back into input mode. Choosing a hit builds a
 * section list, a section page and a reader page positioned on it, and shows the reader. The
 * active flag gates commands, keys and pointer handling while a search runs, and searchDone is
 * raised by the stop command or once 110 results have come in.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

import unnamed.Command;
import unnamed.Container;
import unnamed.GameCanvasScreen;
import unnamed.GameState;
import unnamed.MenuBuilder;
import unnamed.MenuItem;
import unnamed.Rect;
import unnamed.TextContainer;
import unnamed.TextField;
import unnamed.TextResultView;
import unnamed.SearchTask;
import unnamed.Theme;
import unnamed.ThemeFactory;
import unnamed.Themes;

public final class SearchScreen
extends GameCanvasScreen{
	/**
	 * Each call replaces the result view and its items with a new one, themed by
	 * ConfigStore.variant, spanning from just below the query area to the screen bottom minus a
	 * margin; e.g. with the query area ending at 60 and a margin of 4, the list runs from 64 to
	 * the bottom minus 4.
	 */
	private void initResultList() {
        Theme theme;
		if(ConfigStore.variant==1){
        	theme=ThemeFactory.create();
        }else{
        	theme =Themes.create();
        	
        }

        Rect rect = new Rect(getBounds());
        rect.top = readerView.bounds.bottom + Container.margin;
        rect.bottom -= Container.margin;
        // Text mode gets a TextResultView selecting index 0; otherwise a MenuBuilder drawn on the
        // canvas graphics over the background, selecting 3.
        if (textMode) {
            resultView = new TextResultView(getGraphics(), rect, theme);
            resultView.select(0);
            return;
        }

        resultView = new MenuBuilder(MainCanvas.getCanvasGraphics(), rect, theme, background.image, background.offsetX, background.offsetY);
        resultView.select(3);
    }

	protected final void drawScreen(Graphics graphics) {
        // The views are built on the first draw, since they need the screen bounds and graphics.
        if (readerView == null) {
            initView();
        }

        readerView.render();
        resultView.render();
    }
    private Container readerView;
    private TextField queryField;
    private MenuBuilder resultView;
    /**
     * Hits in arrival order; each result item's id is its index here, which is how handleCommand
     * finds the chosen hit.
     */
    private Vector results;
    /**
     * Set true by the stop command or on reaching 110 results, and cleared when a search starts or
     * restart runs.
     */
    public boolean searchDone = false;
    /**
     * False while a search runs; commands 1 to 3, keys and pointer events are ignored then.
     */
    private boolean active;
    /**
     * Group and item index hit by the last press in the list, compared on release to tell a tap.
     */
    private int lastGroup;
    private int lastOffset;
    private Command searchCommand, openCommand;

    public SearchScreen(GameScreen returnScreen) {
        super(GameState.strings.get(38));
        results = new Vector();
        active = true;
        this.returnScreen = returnScreen;
        shown = false;
    }

    private GameScreen returnScreen;

    protected final void initView() {
        Image image = (background == null ? null : background.image);
        if (textMode) {
            readerView = new TextContainer(getGraphics(), new Rect(getBounds()));
        } else {
            readerView = new Container((background == null ? getGraphics() : MainCanvas.getCanvasGraphics()), new Rect(getBounds()), image, background.width);
        }

        queryField = new TextField(readerView, null, GameState.strings.get(41), new StringBuffer(), image, 1);
        queryField.layout();
        readerView.add(queryField);
        // The query area is cut to the field height plus 30 per variant, e.g. 30 extra for variant
        // 1 and 60 for variant 2.
        readerView.bounds.bottom = queryField.getHeight() + 30 * ConfigStore.variant;
        readerView.build();
        // Must run last, because the result list is placed from readerView.bounds.bottom.
        initResultList();
    }

    protected final void buildMenu() {
        clearCommands();
        addCommand(new Command(3, GameState.strings.get(13)), 0);
        openCommand = new Command(1, GameState.strings.get(33));
        searchCommand = new Command(2, GameState.strings.get(38));
        addCommand(new Command(0, GameState.strings.get(12)), 1);
        // Open is offered only once results exist; until then the fire key starts a search
        // instead.
        if (resultView != null && resultView.getCount() > 0) {
            addCommand(openCommand, 1);
            showMenu(openCommand);
        } else {
            showMenu(searchCommand);
        }

        addCommand(searchCommand, 1);
    }

    public final void handleCommand(Command command) {
        switch (command.getId()) {
            case 1:
                if (!active) {
                    return;
                }

                if (resultView.getCount() == 0) {
                	return;
                }

                // The selected item's id indexes results, so the vector and the view's items must
                // stay in step.
                SearchResult result = (SearchResult) results.elementAt(resultView.selectedItem().id);

                pause();

                // A section list and section page are created and positioned on the hit's section
                // and item, then handed to the reader page together with this screen and the match
                // positions.
                SectionListScreen section = new SectionListScreen();
                section.selectItem(result.section);

                SectionPage chapter = new SectionPage(section, section.getSelectedText(), result.section);
                chapter.selectVerse(result.item);

                ReaderPage page = new ReaderPage(chapter, chapter.getSelectedText(), result.section, result.item, this, result.matches);
                canvas.setScreen(page);
                return;
            case 3:
                if (!active) {
                    return;
                }
                pause();
                canvas.setScreen(returnScreen);
                return;
            case 2:
                if (!active) {
                    return;
                }

                // An empty query only rebuilds the query area; no search starts.
                if (queryField.getText().length() == 0) {
                    readerView.build();
                    return;
                }

                clearCommands();

                short[] stopText = GameState.strings.get(40);
                clearCommands();
                // While a search runs the only command is stop, id 4, which sets searchDone.
                addCommand(new Command(4, stopText), 1);
                engine.stop();
                resetView();
                cancelTouch();
                searchDone = false;
                // Old hits are cleared before the new view is built, so ids again start at 0 and
                // match vector indexes.
                results.removeAllElements();
                initResultList();
                resultView.render();
                // active is cleared before the thread starts, so no key or pointer event reaches
                // the views while hits arrive.
                active = false;
                readerView.hide();
                SearchTask task=new SearchTask (this, queryField.getText().toString());
                new Thread(task).start();
                return;
            case 4:
                // Stop only sets searchDone; nothing here ends the thread directly.
                searchDone = true;
                break;
            default:
                return;
        }
    }

    public final void pause() {
        readerView.hide();
        resultView.hide();
    }

    public final void onExit() {
        pause();
        super.onExit();
    }

    public final void onResume() {
        super.onResume();
        refresh();
    }

    public final boolean handleKeyPress(int keycode, boolean hold) {
        if (super.handleKeyPress(keycode, hold)) {
            return true;
        }
        if (!active) {
            return false;
        }
        // Only key codes -1 and -2 go to the result list; other keys, and those two when the list
        // does not consume them, go to the query area.
        if ((keycode == -1 || keycode == -2) && resultView.handleKey(keycode, hold)) {
            showDrawn();
            return true;
        }
        return readerView.handleKey(keycode, hold);
    }

    /**
     * The new item's id is the results size after appending minus one, e.g. the third hit gets id
     * 2.
     */
    public final void addResult(String title, int section, int item, int[] matches, StringBuffer context) {
        results.addElement(new SearchResult(this, section, item, matches));
        // Label example: title "A" and context "xyz" give "A - . . xyz . .".
        String label = new StringBuffer().append(title).append(" - . . ").append(context).append(
                " . .").toString();
        resultView.addItem(new MenuItem(results.size() - 1, null, null, label));
        resultView.attach(getGraphics());

        // Exactly the 110th item raises searchDone.
        if (resultView.getCount() == 110) {
            searchDone = true;
        }

        updateLayout();
        if (!textMode) {
            resultView.attach(MainCanvas.getCanvasGraphics());

        }
    }

    /**
     * Puts the screen back into input mode: refresh rebuilds the query area, active and searchDone
     * are reset, and the commands are built again once drawing is done.
     */
    public final void restart() {
        refresh();
        active = true;
        searchDone = false;
        buildMenu();
        resetView();
        // With no results the canvas is redrawn before it is shown, and showDrawn then runs a
        // second time below.
        if (resultView.getCount() == 0) {
            if (!textMode) {
                drawScreen(MainCanvas.getCanvasGraphics());
            }
            showDrawn();
        }
        showDrawn();
        buildMenu();
    }

    /**
     * A press inside the list clears its selection, then records which item it hit; other presses
     * go to the query area.
     */
    public final boolean handlePointerPress(int x, int y) {
        if (super.handlePointerPress(x, y)) {
            return true;
        }
        if (!active) {
            return false;
        }
        if (resultView.bounds.contains(x, y)) {
            resultView.clearSelection();
            if (super.handlePointerPress(x, y)) {
                return true;
            }
            if (resultView.getCount() > 0 && resultView.hitTest(x, y)) {
                lastGroup = resultView.groupIndex;
                lastOffset = resultView.itemIndex;
                return true;
            }
        }
        return readerView.hitTest(x, y);
    }

    public final boolean handlePointerDrag(int x, int y) {
        if (super.handlePointerDrag(x, y)) {
            return true;
        }
        if (!active) {
            return false;
        }
        // Drags are routed by position and always count as handled while active.
        if (resultView.bounds.contains(x, y)) {
            resultView.drag(x, y);
            return true;
        } else {
            readerView.drag(x, y);
            return true;
        }
    }

    public final boolean handlePointerRelease(int x, int y) {
        if (super.handlePointerRelease(x, y)) {
            return true;
        }
        if (!active) {
            return false;
        }
        if (resultView.bounds.contains(x, y)) {
            boolean tap = resultView.release(x, y);
            if (resultView.hitTest(x, y)) {
                // A release that ends no drag, on the same item as the press, counts as a tap and
                // runs the engine's current command, which opens it.
                if (tap && resultView.getCount() > 0
                        && resultView.itemIndex == lastOffset && resultView.groupIndex == lastGroup
                        && engine != null) {
                    pause();
                    handleCommand(engine.getCommand());
                    return true;
                }
                resultView.render();
                showDrawn();
                return true;
            }
        }
        // Releases outside the list, or not on an item, clear the list selection, go to the query
        // area, and always count as handled.
        resultView.clearSelection();
        readerView.release(x, y);
        return true;
    }

    /**
     * Creates the views if needed, then rebuilds the query area and hides the result list.
     */
    public final void refresh() {
        super.refresh();
        if (readerView == null) {
            initView();
        }
        readerView.build();
        resultView.hide();
    }

}
