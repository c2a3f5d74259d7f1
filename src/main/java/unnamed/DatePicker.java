/*
 * An editable date field with year, month and day sub-fields drawn inside a box. layout computes
 * each sub-field's x position from font widths, and drawFields paints each sub-field. While a
 * sub-field is being typed, drawFields shows its raw buffer; otherwise it shows the stored, padded
 * value, with a highlight bar behind the selected sub-field. Digits from keys or taps are appended
 * to the selected sub-field's buffer. When the buffer is full the selection advances, and
 * setEditing(false) parses all three buffers back into date, clamping the values. Key codes -4 and
 * -3 move the selection, and taps select a sub-field directly.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.ConfigStore;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

public final class DatePicker extends TextField {
    public static int highlightColor = 0x90b5cd;
    /**
     * 0 is year, 1 is month and 2 is day; every change to it wraps it back into 0 to 2.
     */
    private int selectedField = 0;
    /**
     * While true, the selected sub-field's buffer is being typed, and drawFields shows that buffer
     * instead of the stored value.
     */
    private boolean editing = false;
    private DateValue date;
    private int boxX;
    private int yearX;
    private int yearWidth;
    private int monthX;
    private int monthWidth;
    private int dayX;
    private int dayWidth;
    /**
     * The width of "/" plus 6 px, placed between year and month and between month and day.
     */
    private int fieldGap;
    private short[] separator;
    /**
     * These three buffers are what setEditing(false) parses into date, so they must hold numbers
     * whenever editing ends.
     */
    private StringBuffer yearText;
    private StringBuffer monthText;
    private StringBuffer dayText;

    public DatePicker(Container container, String title, short[] glyphs, DateValue initial) {
        super(glyphs);
        overlay = null;
        if (ConfigStore.variant == 1) {
            textFont = GameState.smallFont();
        } else {
            textFont = GameState.mediumFont();
        }
        // With no initial value, today's date is chosen according to calendarType: 0, 1, or any
        // other value.
        if (initial == null) {
            if (calendarType == 0) {
                date = Style.currentDate();
            } else if (calendarType == 1) {
                date = DateConverter.convert(Clock.today());
            } else {
                date = Clock.today();
            }
        } else {
            date = new DateValue(initial);
        }
        // This fills the three buffers before any later setEditing(false) needs to parse them.
        refreshText();
    }

    private void refreshText() {
        displayText = textFont.encode(new StringBuffer(date.toString()));
        yearText = new StringBuffer(String.valueOf(date.year));
        // These are unpadded: month 3 becomes "3". drawFields adds the leading zero only when it
        // draws the stored value.
        monthText = new StringBuffer(String.valueOf(date.month));
        dayText = new StringBuffer(String.valueOf(date.day));
    }

    public final void layout(int x, int width) {
        bounds = new Rect(x, 0, width, Container.itemHeight);
        try {
            separator = textFont.encode(new StringBuffer("/"));
            fieldGap = textFont.measureText(separator) + 6;
            // These reserve room for four and two digits, so the boxes do not resize as values
            // change.
            yearWidth = textFont.measureText(textFont.encode(new StringBuffer("8888")));
            monthWidth = textFont.measureText(textFont.encode(new StringBuffer("88")));
            dayWidth = monthWidth;
            // For example, if "8" measures 10 px and "/" measures 4 px, then fieldGap is 10 and
            // the width is 40 + 10 + 20 + 10 + 20 + 12 = 112. The 12 is 6 px of padding on each
            // side.
            boxWidth = yearWidth + fieldGap + monthWidth + fieldGap + dayWidth + 12;
            if (!Application.hasLowMemory) {
                if (boxCache == null) {
                    boxCache = new Hashtable();
                }
                // Stretched box images are reused per width, so fields with equal widths share one
                // image. On low-memory devices no image is made.
                boxImage = (Image) boxCache.get(new Integer(boxWidth));
                if (boxImage == null) {
                    boxImage = GraphicsUtil.stretch(boxWidth, Image.createImage(boxImagePath), 10, 10);
                    boxCache.put(new Integer(boxWidth), boxImage);
                }
            }
            loadIcon();
            if (iconOnLeft) {
                iconPadding = 9;
                // With the icon on the left, the text's right edge is past a 9 px margin, the box,
                // and the icon width (or 3 px when there is no icon).
                this.textRight = bounds.x + iconPadding + boxWidth + (icon == null ? 3 : icon.getWidth());
            } else {
                iconPadding = icon == null ? 3 : 9 + icon.getWidth();
                this.textRight = bounds.x + bounds.width - iconPadding + 3;
            }
            // The box is right-aligned to textRight, and the three sub-fields are placed from its
            // left edge plus 6 px.
            boxX = this.textRight - boxWidth;
            if (Application.hasLowMemory) {
                this.textRight -= 5;
                boxX -= 5;
            }
            yearX = boxX + 6;
            monthX = yearX + yearWidth + fieldGap;
            dayX = monthX + monthWidth + fieldGap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paintAt(Graphics g, int scrollOffset, int startX) {
        // Always draws at a fixed y of 10, whatever scrollOffset is.
        bounds.y = 10;
        textY = bounds.y + 3 + textFont.height;
        drawFields(g);
    }

    public final void paintShifted(Graphics g, int y, int scrollX) {
        bounds.y = y;
        textY = bounds.y + 3 + textFont.height;
        // Every x coordinate is shifted left for this paint and restored in reverse afterwards, so
        // the layout stays as it was once this method returns.
        boxX -= scrollX;
        bounds.x -= scrollX;
        this.textRight -= scrollX;
        yearX -= scrollX;
        monthX -= scrollX;
        dayX -= scrollX;
        paintAll(g);
        yearX += scrollX;
        monthX += scrollX;
        dayX += scrollX;
        bounds.x += scrollX;
        this.textRight += scrollX;
        boxX += scrollX;
    }

    protected final void paintContent(Graphics g) {
        drawBox(g);
        drawFields(g);
    }

    private void drawFields(Graphics g) {
        Font font;
        if (Application.hasLowMemory) {
            font = GameState.fontFor(fontId);
        } else {
            font = textFont;
        }
        g.setColor(highlightColor);
        font.setColor(0);
        // While the year is being typed, its partial buffer is drawn left-aligned with no
        // highlight. For example, after two digits "14" is shown as typed.
        if (editing && selectedField == 0) {
            Graphics gfx = g;
            DatePicker tf = this;
            Font f;
            if (Application.hasLowMemory) {
                f = GameState.fontFor(fontId);
            } else {
                f = tf.textFont;
            }
            f.drawText(gfx, tf.textY, tf.yearX, tf.textFont.encode(tf.yearText));
        } else {
            if (selectedField == 0) {
                // The bar is filled before the digits so that the text lands on top of it in
                // highlightColor.
                g.fillRect(yearX, textY + 4, yearWidth, textFont.height - 6);
            }
            font.drawCentered(g, textY, yearX + yearWidth / 2, textFont.encode(new StringBuffer(String.valueOf(date.year))));
        }
        // This centres the separator in the gap. For example, with yearX 10, yearWidth 40 and
        // monthX 60, it is drawn at 60 - 10/2 = 55.
        font.drawCentered(g, textY, monthX - (monthX - yearX - yearWidth) / 2, separator);
        if (editing && selectedField == 1) {
            Graphics gfx = g;
            DatePicker tf = this;
            Font f;
            if (Application.hasLowMemory) {
                f = GameState.fontFor(fontId);
            } else {
                f = tf.textFont;
            }
            f.drawText(gfx, tf.textY, tf.monthX, tf.textFont.encode(tf.monthText));
        } else {
            if (selectedField == 1) {
                g.fillRect(monthX, textY + 4, monthWidth, textFont.height - 6);
            }
            DateValue d = date;
            // Single-digit months and days are drawn padded to two digits, so 3 appears as "03".
            // The year is never padded.
            String mon = (d.month < 10) ? ("0" + d.month) : String.valueOf(d.month);
            font.drawCentered(g, textY, monthX + monthWidth / 2, textFont.encode(new StringBuffer(mon)));
        }
        font.drawCentered(g, textY, dayX - (dayX - monthX - monthWidth) / 2, separator);
        if (editing && selectedField == 2) {
            Graphics gfx = g;
            DatePicker tf = this;
            Font f;
            if (Application.hasLowMemory) {
                f = GameState.fontFor(fontId);
            } else {
                f = tf.textFont;
            }
            f.drawText(gfx, tf.textY, tf.dayX, tf.textFont.encode(tf.dayText));
            // This skips drawing the stored day while its buffer is shown.
            return;
        }
        if (selectedField == 2) {
            g.fillRect(dayX, textY + 4, dayWidth, textFont.height - 6);
        }
        DateValue d2 = date;
        String day = (d2.day < 10) ? ("0" + d2.day) : String.valueOf(d2.day);
        font.drawCentered(g, textY, dayX + dayWidth / 2, textFont.encode(new StringBuffer(day)));
    }

    public final void inputDigit(char digit) {
        if (!editing) {
            // The first digit starts editing, which clears the selected sub-field, so typing
            // replaces the old value rather than appending to it.
            setEditing(true);
        }
        switch (selectedField) {
            case 0:
                yearText.append(digit);
                // For example, typing 1, 4, 0, 2 fills "1402". The selection then moves to month,
                // and all buffers are parsed into date.
                if (yearText.length() == 4) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
            case 1:
                monthText.append(digit);
                if (monthText.length() == 2) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
            case 2:
                dayText.append(digit);
                if (dayText.length() == 2) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
        }
        // Repaints both the canvas and any overlay buffer before flushing, so both show the new
        // digit.
        paintContent(MainCanvas.getCanvasGraphics());
        if (overlay != null) {
            paintContent(overlay.getBufferGraphics());
        }
        MainCanvas.flushCanvas();
    }

    public final void paintAll(Graphics g) {
        synchronized (paintLock) {
            if (icon != null) {
                if (iconOnLeft) {
                    // Anchored at its right edge.
                    g.drawImage(icon, icon.getWidth() + 3, bounds.y + 3, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(icon, bounds.x + bounds.width - 3, bounds.y + 3, Graphics.TOP | Graphics.RIGHT);
                }
            }
            drawBackground(g);
            // When isRunning() reports true, the box and its sub-fields are drawn. Otherwise the
            // whole formatted date is drawn as a single text in the label font.
            if (isRunning()) {
                paintContent(g);
            } else {
                Font font = Application.hasLowMemory ? GameState.fontFor(labelFontId) : TextField.labelFont;
                if (iconOnLeft) {
                    font.drawText(g, bounds.y + font.height + 3, (icon == null ? 0 : icon.getWidth()) + 3, displayText);
                } else {
                    font.drawTextAligned(g, textY, textRight - 3, displayText);
                }
            }
        }
    }

    public final void run() {
    }

    public final boolean handleKey(int keyCode, boolean isRepeat) {
        switch (keyCode) {
            case -4:
                setEditing(false);
                // Moves forward: day (2) wraps to year (0). Any pending edit is parsed first.
                selectedField = (selectedField + 1) % 3;
                paintContent(MainCanvas.getCanvasGraphics());
                if (overlay != null) {
                    paintContent(overlay.getBufferGraphics());
                }
                MainCanvas.flushCanvas();
                return true;
            case -3:
                setEditing(false);
                // Java's % keeps the sign, so 0 - 1 gives -1, and adding 3 turns that into day
                // (2).
                selectedField = (selectedField - 1) % 3;
                if (selectedField < 0) {
                    selectedField += 3;
                }
                paintContent(MainCanvas.getCanvasGraphics());
                if (overlay != null) {
                    paintContent(overlay.getBufferGraphics());
                }
                MainCanvas.flushCanvas();
                return true;
            case -2:
            case -1:
                setEditing(false);
                // These codes finish any edit but return false so the caller can act on them.
                return false;
            default:
                // The digit keys' codes are the characters '0' to '9'.
                if (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9) {
                    return false;
                }
                inputDigit((char) keyCode);
                return true;
        }
    }

    private void setEditing(boolean edit) {
        editing = edit;
        if (editing) {
            switch (selectedField) {
                case 0:
                    // Entering edit zeroes only the selected part of date and starts an empty
                    // buffer for it.
                    date.year = 0;
                    yearText = new StringBuffer();
                    break;
                case 1:
                    date.month = 0;
                    monthText = new StringBuffer();
                    break;
                case 2:
                    date.day = 0;
                    dayText = new StringBuffer();
                    break;
            }
        } else {
            // All three buffers are parsed, not just the edited one. A buffer that is not numeric,
            // such as one filled by inputChar with a letter, makes Integer.valueOf throw
            // NumberFormatException.
            date.year = Integer.valueOf(yearText.toString());
            date.month = Integer.valueOf(monthText.toString());
            date.day = Integer.valueOf(dayText.toString());
            // Years under 100 are read as 13xx: "85" becomes 1385 and "5" becomes 1305. Years 100
            // to 999 are kept as typed.
            if (date.year < 100) {
                date.year = 1300 + date.year;
            }
            // The month is clamped to 1 to 12 and the day to 1 to 31, with no check against the
            // month's length. For example, "00" becomes 1 and "45" becomes 12.
            if (date.month == 0) {
                date.month = 1;
            }
            if (date.day == 0) {
                date.day = 1;
            }
            if (date.month > 12) {
                date.month = 12;
            }
            if (date.day > 31) {
                date.day = 31;
            }
            displayText = textFont.encode(new StringBuffer(date.toString()));
        }
    }

    protected final void onVisible(boolean vis) {
    }

    public final void resetSelection() {
        super.resetSelection();
        // Selection returns to the year sub-field.
        selectedField = 0;
    }

    public final DateValue getDate() {
        // Any edit in progress is parsed first, so the returned date matches the digits on screen.
        setEditing(false);
        return date;
    }

    public final boolean handlePointer(int x, int y) {
        // These hit areas are the same rectangles as the highlight bars in drawFields.
        Rect yearRect = new Rect(yearX, textY + 4, yearWidth, textFont.height - 6);
        Rect monthRect = new Rect(monthX, textY + 4, monthWidth, textFont.height - 6);
        Rect dayRect = new Rect(dayX, textY + 4, dayWidth, textFont.height - 6);
        if (yearRect.contains(x, y)) {
            setEditing(false);
            selectedField = 0;
            paintContent(MainCanvas.getCanvasGraphics());
            if (overlay != null) {
                paintContent(overlay.getBufferGraphics());
            }
            Application.appViewer.flushGraphics();
            return true;
        }
        if (monthRect.contains(x, y)) {
            setEditing(false);
            selectedField = 1;
            paintContent(MainCanvas.getCanvasGraphics());
            if (overlay != null) {
                paintContent(overlay.getBufferGraphics());
            }
            Application.appViewer.flushGraphics();
            return true;
        }
        if (dayRect.contains(x, y)) {
            setEditing(false);
            selectedField = 2;
            paintContent(MainCanvas.getCanvasGraphics());
            if (overlay != null) {
                paintContent(overlay.getBufferGraphics());
            }
            Application.appViewer.flushGraphics();
            return true;
        }
        // A tap outside all three sub-fields is left to TextField.
        return super.handlePointer(x, y);
    }

    public final boolean handlePointerAction(int x, int y) {
        if (this.editable) {
            // The current screen is hidden before the editor screen is created with it as the
            // screen to return to.
            GameScreen currentScreen = MainCanvas.getCurrentScreen();
            currentScreen.onHide();
            EditorScreen editor = new EditorScreen(currentScreen, this, 2);
            Application.appViewer.setScreen(editor);
            return true;
        }
        return false;
    }

    /**
     * This uses the same hit test as handlePointer but neither repaints nor defers to the
     * superclass, and it returns false on a miss.
     */
    public final boolean selectAt(int x, int y) {
        Rect yearRect = new Rect(yearX, textY + 4, yearWidth, textFont.height - 6);
        Rect monthRect = new Rect(monthX, textY + 4, monthWidth, textFont.height - 6);
        Rect dayRect = new Rect(dayX, textY + 4, dayWidth, textFont.height - 6);
        if (yearRect.contains(x, y)) {
            setEditing(false);
            selectedField = 0;
            return true;
        }
        if (monthRect.contains(x, y)) {
            setEditing(false);
            selectedField = 1;
            return true;
        }
        if (dayRect.contains(x, y)) {
            setEditing(false);
            selectedField = 2;
            return true;
        }
        return false;
    }

    /**
     * This follows the same path as inputDigit, but it accepts any character and does not repaint.
     */
    public final void inputChar(char ch) {
        if (!editing) {
            setEditing(true);
        }
        switch (selectedField) {
            case 0:
                yearText.append(ch);
                if (yearText.length() == 4) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
            case 1:
                monthText.append(ch);
                if (monthText.length() == 2) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
            case 2:
                dayText.append(ch);
                if (dayText.length() == 2) {
                    selectedField = (selectedField + 1) % 3;
                    setEditing(false);
                }
                break;
        }
    }

    public final void setDate(DateValue date) {
        // The given object is stored as is, so later edits write into the caller's DateValue.
        this.date = date;
        refreshText();
    }

    public final void setDateText(StringBuffer dateText) {
        // The text is parsed by the DateValue constructor, and the buffers are rebuilt from the
        // result.
        date = new DateValue(dateText.toString());
        refreshText();
    }
}
