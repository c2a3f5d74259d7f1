/*
 * Draws a soft-key bar along the bottom of a GameScreen and routes key and pointer input to the
 * screen's commands. Each side of the bar shows the label or icon of its first item. When the
 * right side holds more than one item, its key or tap slides up a pop-up listing them, in which
 * element 0 is never shown or selected. The font, bar background and highlight image are static,
 * shared by every bar and built lazily by loadImages; items, selection and the expanded flag
 * belong to each instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

public final class ActionBar {

    private static int spareA = 0;
    private static int spareB = 0;
    public static int textColor = 1;
    /**
     * Added to the y of bar labels and pop-up rows; the highlight is drawn at the row's y minus
     * this, so it stays in place while the text moves.
     */
    public static int offsetY = 0;
    private static int pendingOffset = 0;
    public static boolean dividerVisible = false;
    /**
     * When true, a line in dividerColor is drawn along the top edge of the generated bar
     * background.
     */
    public static boolean backLineVisible = true;
    public static int dividerColor = 0;
    public static Font font;
    /**
     * When true, a first item's icon is drawn on the bar in place of its label.
     */
    public static boolean showCommandIcons = true;
    /**
     * Border and fill of the pop-up; the icon divider uses a darker shade of the fill.
     */
    public static int borderColor = 8158332;
    public static int fillColor = 15592942;
    private static int defaultBarHeight = 25;
    private static boolean loadedFlag = false;
    /**
     * A path containing a slash is loaded as a path; a bare name is looked up as a resource.
     */
    private static String backImagePath = "actionbar";
    private static String commandImagePath = "command_high";
    private GameScreen screen;
    private Graphics graphics;
    private Vector leftItems;
    private Vector rightItems;
    private boolean expanded = false;
    private Vector expandedItems;
    /**
     * Index into expandedItems of the highlighted row; after expand it always lies between 1 and
     * size - 1.
     */
    private int selectedIndex = -1;
    /**
     * Fired by key -5 while collapsed, ahead of the right-item fallback.
     */
    private Command fireItem = null;
    public static Image backImage = null;
    private static Image commandImage = null;
    /**
     * Pre-rendered by expand; drawExpandedMenu uses its size for the icon divider, so it relies on
     * expand having run.
     */
    private Image expandedImage;
    private boolean iconsEnabled;
    /**
     * Class named "ad", loaded on the first -5 press that reaches that check and cached
     * afterwards.
     */
    private static Class adClass;

    /**
     * The font is chosen once for all bars, and resetFont clears it so the next bar picks again.
     */
    public ActionBar(GameScreen screen) {
        if (font == null) {
            // Variant 1 gets the small font and every other variant the large one.
            if (ConfigStore.variant == 1) {
                font = GameState.smallFont();
            } else {
                font = GameState.largeFont();
            }
        }
        this.screen = screen;
        graphics = screen.getGraphics();
        this.leftItems = new Vector<>();
        this.rightItems = new Vector<>();
        // The images are shared, so only the first bar, or one created after a failed load, builds
        // them.
        if (backImage == null) {
            loadImages(null);
        }
    }

    private static void loadImages(Image img) {
        try {
            String path;
            Image src;
            Graphics g;

            if (backImage == null) {
                // A passed-in image replaces the configured back source; preloadImages relies on
                // this.
                if (img == null) {
                    path = backImagePath;
                    if (path.indexOf("/") >= 0) {
                        src = ImageLoader.loadFromPath(path);
                    } else {
                        src = ImageLoader.loadResource(path);
                    }
                } else {
                    src = img;
                }
                // Without a back source, neither image is built, and drawBar tries again on its
                // next call.
                if (src == null) {
                    System.out.println("Error : -------------------- >>  actionbar backImg error!");
                    return;
                }
                // backImage is still null here, so getBarHeight returns the default 25 × variant,
                // for example 50 for variant 2.
                backImage = Image.createImage(MainCanvas.getCanvasWidth(), getBarHeight());
                g = backImage.getGraphics();
                GraphicsUtil.drawTiled(g, 0, 0, MainCanvas.getCanvasWidth(), src, 0, 0);
                if (backLineVisible) {
                    g.setColor(dividerColor);
                    g.drawLine(0, 0, backImage.getWidth(), 0);
                }
            }

            if (commandImage == null) {
                if (commandImagePath.indexOf("/") >= 0) {
                    src = Image.createImage(commandImagePath);
                } else {
                    // A bare name becomes a variant-prefixed menu path, for example
                    // "/a/menu/command_high.png" for the default name under variant 1.
                    src = Image.createImage(ConfigStore.resolvePath(new StringBuffer().append("/menu/").append(commandImagePath).append(".png").toString()));
                }
                // The highlight is 3 pixels narrower than the canvas and as tall as its source.
                commandImage = Image.createImage(MainCanvas.getCanvasWidth() - 3, src.getHeight());
                g = commandImage.getGraphics();
                // Tile the highlight source horizontally across the image
                for (int i = 0; i <= MainCanvas.getCanvasWidth() / src.getWidth(); i++) {
                    // The loop runs width / srcWidth + 1 times, so a 240-pixel canvas and a
                    // 50-pixel source give 5 tiles covering 250 pixels, with no blank strip at the
                    // right edge.
                    g.drawImage(src, i * src.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                }
            }
        } catch (IOException ex) {
        }
    }

    public final void setFireItem(Command item) {
        fireItem = item;
    }

    public final Command getFireItem() {
        return fireItem;
    }

    public final void addLeftItem(Command item) {
        leftItems.addElement(item);
    }

    public final void addRightItem(Command item) {
        rightItems.addElement(item);
    }

    public final void clearRightItems() {
        rightItems.removeAllElements();
    }

    /**
     * Draws the shared background flush with the bottom of the canvas, then the two soft keys.
     * Labels come from the first left and right items, or from strings 0 and 1 while the pop-up is
     * open. With showCommandIcons on, a first item's icon replaces its side's label, even while
     * expanded.
     */
    private void drawBar(Graphics g) {
        short[] leftLabel = null;
        short[] rightLabel = null;
        Image leftIcon = null;
        Image rightIcon = null;

        // Rebuilds lazily, in case an earlier load failed or setCommandImagePath cleared the
        // highlight.
        if (backImage == null || commandImage == null) {
            loadImages(null);
        }
        g.drawImage(backImage, 0, screen.getCanvasHeight(), Graphics.BOTTOM | Graphics.LEFT);

        short[] leftNavIcon = GameState.strings.get(0);
        short[] rightNavIcon = GameState.strings.get(1);

        if (expanded) {
            leftLabel = leftNavIcon;
        } else if (leftItems.size() > 0) {
            leftLabel = ((Command) leftItems.elementAt(0)).getLabel();
        }

        if (expanded) {
            rightLabel = rightNavIcon;
        } else if (rightItems.size() > 0) {
            rightLabel = ((Command) rightItems.elementAt(0)).getLabel();
        }

        if (showCommandIcons) {
            if (leftItems.size() > 0) {
                leftIcon = ((Command) leftItems.elementAt(0)).getIcon();
            } else {
                leftIcon = null;
            }
            if (rightItems.size() > 0) {
                rightIcon = ((Command) rightItems.elementAt(0)).getIcon();
            } else {
                rightIcon = null;
            }
        }

        if (leftIcon != null) {
            leftLabel = null;
        }
        if (rightIcon != null) {
            rightLabel = null;
        }

        if (leftLabel != null) {
            int labelWidth = font.measureText(leftLabel);
            font.setColor(textColor);
            // The x passed is the label width plus 5, mirroring the width-minus-5 position used
            // for the right label.
            font.drawTextAligned(g, screen.getContentHeight() + offsetY, labelWidth + 5, leftLabel);
        }

        if (rightLabel != null) {
            font.setColor(textColor);
            font.drawTextAligned(g, screen.getContentHeight() + offsetY, backImage.getWidth() - 5, rightLabel);
        }

        if (leftIcon != null) {
            // The icons sit 5 pixels in from the edges.
            g.drawImage(leftIcon, 5, screen.getContentHeight() + backImage.getHeight() / 2, Graphics.VCENTER | Graphics.LEFT);
        }
        if (rightIcon != null) {
            g.drawImage(rightIcon, backImage.getWidth() - 5, screen.getContentHeight() + backImage.getHeight() / 2, Graphics.VCENTER | Graphics.RIGHT);
        }
    }

    /**
     * Paints onto the screen graphics captured in the constructor.
     */
    public final void redraw() {
        paint(graphics);
    }

    public final void paint(Graphics g) {
        drawBar(g);
        if (expanded) {
            drawExpandedMenu(g);
        }
    }

    /**
     * Redraws the open pop-up directly on screen in the same layout as the image built in expand,
     * positioned so its bottom meets the content area. With 4 items and 30-pixel rows, rows is 3
     * and menuTop is contentHeight - 90; element 0 is skipped.
     */
    private void drawExpandedMenu(Graphics g) {
        int rows = expandedItems.size() - 1;
        int rowH = rowHeight();
        int menuTop = screen.getContentHeight() - rows * rowH;

        g.setColor(fillColor);
        g.fillRect(0, menuTop, screen.getWidth(), rows * rowH);
        g.setColor(borderColor);
        g.drawRect(0, menuTop, screen.getWidth(), rows * rowH);

        int marginW = Command.getMarginWidth();
        int textShift = 5;
        int iconPad = 0;

        // With icons on, text moves past an icon column of width marginW, separated by a darker
        // line. The column is on the right unless orientation is 2, when it is on the left.
        if (iconsEnabled) {
            iconPad = 4;
            textShift = marginW + 5;
            g.setColor(new Color(fillColor).darker().getRgb());
            if (GameState.orientation != 2) {
                g.drawLine(expandedImage.getWidth() - marginW - 4, menuTop,
                           expandedImage.getWidth() - marginW - 4,
                           menuTop + expandedImage.getHeight());
            } else {
                g.drawLine(marginW, menuTop, marginW, menuTop + expandedImage.getHeight());
            }
        }

        // Text starts 2 × variant plus offsetY below each row's top.
        int textY = menuTop + (2 * ConfigStore.variant + offsetY);
        font.setColor(0);

        for (int i = 1; i <= rows; i++) {
            int itemY = textY + (i - 1) * rowH;
            Command cmd = (Command) expandedItems.elementAt(i);
            font.setColor(0);
            if (cmd.isSelected()) {
                // Drawing the highlight at itemY - offsetY cancels the offsetY included in the
                // text position.
                g.drawImage(commandImage, 2, itemY - offsetY, Graphics.TOP | Graphics.LEFT);
                font.setColor(0);
            }
            Image cmdIcon;
            if (iconsEnabled && (cmdIcon = cmd.getIcon()) != null) {
                if (GameState.orientation != 2) {
                    g.drawImage(cmdIcon, expandedImage.getWidth() - marginW / 2, itemY + rowH / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.drawImage(cmdIcon, marginW - 10, itemY + rowH / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            // Mirrored layouts draw text starting at textShift. Otherwise drawTextAligned gets the
            // right-hand limit, which is the width less textShift and twice iconPad.
            if (GameState.isMirrored()) {
                font.drawText(g, itemY, textShift, cmd.getLabel());
            } else {
                font.drawTextAligned(g, itemY, screen.getWidth() - textShift - iconPad * 2, cmd.getLabel());
            }
        }
        // Flushes at once, so the change shows without waiting for the next paint.
        MainCanvas.instance.flushGraphics();
    }

    /**
     * Opens the pop-up for the given items, which must hold at least two elements, since selection
     * starts at index 1 and element 0 is never listed. It calls screen.onShow, redraws the bar and
     * pre-renders the rows into expandedImage. It then blocks in a slide animation until the whole
     * pop-up is shown.
     */
    private void expand(Vector items) {
        this.expanded = true;
        this.expandedItems = items;
        screen.onShow();
        // Clearing the image here means the check below always passes, so the image is rebuilt for
        // the current items.
        this.expandedImage = null;
        ActionBar self = this;

        // Every item is unselected before index 1 is marked, so exactly one row carries the
        // highlight.
        for (int i = 0; i < self.expandedItems.size(); i++) {
            Command cmd = (Command) self.expandedItems.elementAt(i);
            cmd.setSelected(false);
        }
        ((Command) self.expandedItems.elementAt(1)).setSelected(true);
        self.selectedIndex = 1;
        drawBar(self.graphics);

        Graphics g = self.graphics;
        int rows = self.expandedItems.size() - 1;
        int rowH = rowHeight();

        // Pre-render the menu so it can be slid into place
        if (self.expandedImage == null) {
            self.expandedImage = Image.createImage(self.screen.getWidth(), rowH * rows);
            Graphics imgG = self.expandedImage.getGraphics();
            imgG.setColor(fillColor);
            imgG.fillRect(0, 0, self.expandedImage.getWidth(), self.expandedImage.getHeight());
            imgG.setColor(borderColor);
            imgG.drawRect(0, 0, self.expandedImage.getWidth(), self.expandedImage.getHeight());

            int marginW = Command.getMarginWidth();
            int textShift = 5;
            int iconPad = 0;

            if (self.iconsEnabled) {
                iconPad = 4;
                textShift = marginW + 5;
                imgG.setColor(new Color(fillColor).darker().getRgb());
                if (GameState.orientation != 2) {
                    imgG.drawLine(self.expandedImage.getWidth() - marginW - 4, 0,
                                  self.expandedImage.getWidth() - marginW - 4,
                                  self.expandedImage.getHeight());
                } else {
                    imgG.drawLine(marginW, 0, marginW, self.expandedImage.getHeight());
                }
            }

            // Uses the same offsets as drawExpandedMenu, but measured from the image top instead
            // of menuTop.
            int textY = 2 * ConfigStore.variant + offsetY;
            for (int i = 1; i <= rows; i++) {
                Command cmd = (Command) self.expandedItems.elementAt(i);
                int itemY = textY + (i - 1) * rowH;
                font.setColor(0);

                if (cmd.isSelected()) {
                    imgG.drawImage(commandImage, 2, itemY - offsetY, Graphics.TOP | Graphics.LEFT);
                    font.setColor(0);
                }

                Image cmdIcon;
                if (self.iconsEnabled && (cmdIcon = cmd.getIcon()) != null) {
                    if (GameState.orientation != 2) {
                        imgG.drawImage(cmdIcon, self.expandedImage.getWidth() - marginW / 2, itemY + rowH / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        imgG.drawImage(cmdIcon, marginW - 10, itemY + rowH / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
                if (GameState.isMirrored()) {
                    font.drawText(imgG, itemY, textShift, cmd.getLabel());
                } else {
                    font.drawTextAligned(imgG, itemY, self.screen.getWidth() - textShift - iconPad * 2, cmd.getLabel());
                }
            }
        }

        // Slide the menu up from the bar until it is fully shown
        AnimationTimer slideAnim = new AnimationTimer(150, rows * rowH);
        do {
            slideAnim.update();
            // Each frame shows the top pos pixels of the image with their bottom at the content
            // edge; for a 90-pixel menu at pos 30, only the first 30-pixel row sits just above the
            // bar.
            int pos = slideAnim.elapsed;
            g.drawRegion(self.expandedImage, 0, 0, self.screen.getWidth(), pos, 0, 0,
                         self.screen.getContentHeight() - pos, Graphics.TOP | Graphics.LEFT);
            MainCanvas.instance.flushGraphics();
        } while (slideAnim.elapsed < rows * rowH);

        // A final full draw makes sure the whole menu is shown, whatever value elapsed stopped at.
        g.drawRegion(self.expandedImage, 0, 0, self.screen.getWidth(), rows * rowH, 0, 0,
                     self.screen.getContentHeight() - rows * rowH, Graphics.TOP | Graphics.LEFT);
        MainCanvas.instance.flushGraphics();
    }

    /**
     * Command.getRowHeight, or less when the pop-up's rows would not all fit above the bar.
     */
    private int rowHeight() {
        // With contentHeight 200 and 11 items (10 rows), the cap is 20, so a row height of 30
        // becomes 20; expandedItems must hold at least two elements.
        return Math.min(Command.getRowHeight(), screen.getContentHeight() / (expandedItems.size() - 1));
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * Unlike the -5 path in handleKey, this also calls screen.onLoad after refreshing.
     */
    public final void collapse() {
        expanded = false;
        screen.refresh();
        screen.onLoad();
    }

    /**
     * Returns true when the key is consumed. Each path that fires a command first calls onHide if
     * the screen is shown, then passes the command to screen.handleCommand.
     */
    public final boolean handleKey(int key) {
        Command cmd;

        // While collapsed, any right item whose shortcut key equals the key fires before the
        // switch below.
        if (!expanded) {
            for (int i = 0; i < rightItems.size(); i++) {
                cmd = (Command) rightItems.elementAt(i);
                if (cmd.key == key) {
                    screen.refresh();
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                    return true;
                }
            }
        }

        switch (key) {
            // While open, key -7 closes the pop-up and fires the highlighted row. While closed, it
            // opens the pop-up for two or more right items, fires a single right item, or returns
            // false when there are none.
            case -7:
                if (expanded) {
                    collapse();
                    cmd = (Command) expandedItems.elementAt(selectedIndex);
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                    return true;
                } else if (rightItems.size() > 1) {
                    expand(rightItems);
                    return true;
                } else if (rightItems.size() > 0) {
                    cmd = (Command) rightItems.elementAt(0);
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                    return true;
                }
                return false;

            // Key -6 closes the pop-up without firing anything, or fires the first left item.
            case -6:
                if (expanded) {
                    collapse();
                    return true;
                } else if (leftItems.size() > 0) {
                    cmd = (Command) leftItems.elementAt(0);
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                    return true;
                }
                return false;

            // Key -5 while open fires the highlighted row; it clears expanded and refreshes but
            // skips the onLoad call that collapse makes.
            case -5:
                if (expanded) {
                    expanded = false;
                    screen.refresh();
                    cmd = (Command) expandedItems.elementAt(selectedIndex);
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                    return true;
                } else if (fireItem != null) {
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(fireItem);
                    return true;
                } else if (adClass == null) {
                    adClass = loadClass("ad");
                }
                // Unless the screen is an instance of class "ad", fire acts as the right soft key
                if (!adClass.isAssignableFrom(screen.getClass())) {
                    return handleKey(-7);
                }
                return false;
        }

        // Keys not handled above are swallowed while the pop-up is open and left to the caller
        // while it is closed.
        if (expanded) {
            switch (key) {
                case -1:
                    ((Command) expandedItems.elementAt(selectedIndex)).setSelected(false);
                    // Moving up from index 1 wraps to the last item: with 4 items, 1 → 0 → 3.
                    selectedIndex--;
                    if (selectedIndex == 0) {
                        selectedIndex = expandedItems.size() - 1;
                    }
                    ((Command) expandedItems.elementAt(selectedIndex)).setSelected(true);
                    drawExpandedMenu(graphics);
                    return true;

                case -2:
                    ((Command) expandedItems.elementAt(selectedIndex)).setSelected(false);
                    // Moving down past the last item wraps to 1: with 4 items, 3 → 4 → 1.
                    selectedIndex++;
                    if (selectedIndex == expandedItems.size()) {
                        selectedIndex = 1;
                    }
                    ((Command) expandedItems.elementAt(selectedIndex)).setSelected(true);
                    drawExpandedMenu(graphics);
                    return true;

                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Before the background exists this is 25 × variant, for example 25 for variant 1; afterwards
     * it is the built image's height, which was sized from that same default.
     */
    public static int getBarHeight() {
        return backImage != null ? backImage.getHeight() : defaultBarHeight * ConfigStore.variant;
    }

    public static void setCommandImagePath(String path) {
        // Compares references, so only the same String object skips the reset; clearing
        // commandImage makes the next drawBar rebuild the highlight.
        if (commandImagePath == path) {
            return;
        }
        commandImagePath = path;
        commandImage = null;
    }

    /**
     * Returns true when the tap is used.
     */
    public final boolean handlePointer(int px, int py) {
        int screenW = screen.getWidth();

        if (expanded) {
            int row;
            if (py > screen.getContentHeight()) {
                row = -1;
            } else {
                // Rows count upward from the bar. With contentHeight 300, 30-pixel rows and 4
                // items, py 295 gives row 0 and index 3, the bottom item. py 200 gives row 3 and
                // index 0, which fires nothing but still consumes the tap.
                row = (screen.getContentHeight() - py) / rowHeight();
            }
            if (row >= 0) {
                int idx = expandedItems.size() - row - 1;
                Command cmd = null;
                if (idx >= 0 && idx < expandedItems.size()) {
                    cmd = (Command) expandedItems.elementAt(idx);
                }
                if (cmd != null && idx > 0) {
                    collapse();
                    if (screen.shown) {
                        screen.onHide();
                    }
                    screen.handleCommand(cmd);
                }
                return true;
            } else if (px > screenW / 2) {
                collapse();
                Command cmd = (Command) expandedItems.elementAt(selectedIndex);
                if (screen.shown) {
                    screen.onHide();
                }
                screen.handleCommand(cmd);
            } else if (px < screenW / 2) {
                collapse();
            }
        } else {
            // While collapsed, only taps on the bar count: the left and right thirds act as the
            // soft keys and the middle third is ignored.
            if (py < screen.getContentHeight()) {
                return false;
            }

            Command leftCmd = null;
            Command rightCmd = null;

            if (leftItems.size() != 0) {
                leftCmd = (Command) leftItems.firstElement();
            }
            if (rightItems.size() != 0) {
                rightCmd = (Command) rightItems.firstElement();
            }

            if (leftCmd != null && px < screenW / 3) {
                if (screen.shown) {
                    screen.onHide();
                }
                screen.handleCommand(leftCmd);
                return true;
            } else if (rightCmd != null && px > (screenW << 1) / 3) {
                // As with key -7, more than one right item opens the pop-up instead of firing.
                if (rightItems.size() > 1) {
                    expand(rightItems);
                    return true;
                }
                if (screen.shown) {
                    screen.onHide();
                }
                screen.handleCommand(rightCmd);
                return true;
            }
        }

        return false;
    }

    /**
     * Supplies the back source image so that loadImages skips loading it; it only takes effect
     * while backImage is still null.
     */
    public static void preloadImages(Image img) {
        loadImages(img);
    }

    public final void setIconsEnabled(boolean flag) {
        this.iconsEnabled = flag;
    }

    /**
     * The next ActionBar constructed chooses a font again from ConfigStore.variant.
     */
    public static void resetFont() {
        font = null;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, which the -5 key handling does not
     * catch.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
