/*
 * Wraps a MenuWidget pop-up whose two commands both return the app viewer to the owning screen;
 * only a command id other than 1 also reports to the listener. paintContent builds a fresh
 * Animator on each call. Its font and box come from ConfigStore.variant and the low-memory flag,
 * and its text comes from iconData when given, or string 11 otherwise.
 */
package sama.framework.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Animator;
import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.ItemHandler;
import unnamed.MenuWidget;
import unnamed.Rect;

public final class ActionPanel implements ItemHandler {

    private GameScreen owner;
    private PanelListener listener;
    private Image icon;
    private MenuWidget menu;
    private Animator drawer;
    private short[] iconData;
    private int rowHeight = 90;

    /**
     * Only this constructor sets iconData; the others leave it null, so paintContent falls back to
     * string 11.
     */
    public ActionPanel(Image icon, GameScreen owner, PanelListener listener, short[] iconData, int height, boolean hasArrows) {
        this.owner = owner;
        this.listener = listener;
        this.icon = icon;
        this.iconData = iconData;
        this.rowHeight = height;
        buildMenu(hasArrows);
    }

    /**
     * Uses a row height of 90 and no custom text.
     */
    public ActionPanel(Image img, GameScreen screen, PanelListener listener, boolean hasArrows) {
        this(img, screen, listener, 90, hasArrows);
    }

    private ActionPanel(Image icon, GameScreen owner, PanelListener listener, int height, boolean hasArrows) {
        this.owner = owner;
        this.listener = listener;
        this.icon = icon;
        this.rowHeight = height;
        buildMenu(hasArrows);
    }

    private void buildMenu(boolean hasArrows) {
        short[] backLabel = GameState.strings.get(14);
        short[] selectLabel = GameState.strings.get(15);

        // Command id 1 gets string 15 and id 2 gets string 14; handleCommand tells them apart only
        // by id.
        Command closeCmd = new Command(1, selectLabel);
        Command selectCmd = new Command(2, backLabel);

        menu = new MenuWidget(icon, rowHeight, this, closeCmd, selectCmd,
                null, selectCmd, hasArrows);
    }

    public final MenuWidget getMenu() {
        return menu;
    }

    public final void paintContent(Graphics g, int y, int x, int w, boolean drawn) {
        if (drawn) {
            return;
        }
        Font font = null;
        // Variant 1 uses the small font and variant 2 the large one; any other variant passes a
        // null font to Animator.
        if (ConfigStore.variant == 1) {
            font = GameState.smallFont();
        } else if (ConfigStore.variant == 2) {
            font = GameState.largeFont();
        }
        short[] topLabel = GameState.strings.get(11);
        if (iconData != null) {
            topLabel = iconData;
        }
        // In low-memory mode the box sits at the given x, at y plus 10, and is 50 high. Otherwise
        // it starts at the left edge, 10 down, and is 50 high for variant 1 or 200 high for any
        // other variant.
        if (Application.hasLowMemory) {
            drawer = new Animator(g, new Rect(x, y + 10, w, 50), topLabel, font, MenuWidget.defaultMode, false, null);
        } else if (ConfigStore.variant == 1) {
            drawer = new Animator(g, new Rect(0, 10, w, 50), topLabel, font, 1, false, null);
        } else {
            drawer = new Animator(g, new Rect(0, 10, w, 200), topLabel, font, 1, false, null);
        }
        // Key scrolling is turned off and the text is painted once; the next call replaces this
        // Animator.
        drawer.setKeyScroll(false);
        drawer.paint(false);
    }

    public final void handleCommand(Command cmd) {
        switch (cmd.getId()) {
            case 1:
                // In low-memory mode the menu is not dismissed before the screen switch.
                if (!Application.hasLowMemory) {
                    menu.dismiss();
                }
                Application.appViewer.setScreen(owner);
                break;

            // Any id other than 1, including the select command's 2, also calls the listener after
            // the screen switch, if one was given.
            default:
                if (!Application.hasLowMemory) {
                    menu.dismiss();
                }
                Application.appViewer.setScreen(owner);
                if (listener != null) {
                    listener.onSelected(this);
                }
                break;
        }
    }
}
