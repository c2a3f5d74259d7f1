/*
 * Multi-tap text entry for digit keys. Each key 0 to 9 selects a row of characters and matching
 * glyph codes, and the last entry in each row is the digit itself. Pressing a new key, or pressing
 * while no popup is shown, commits the pending character and starts a new row. Pressing the same
 * key while the popup is shown moves to the next character in the row. Every press starts a worker
 * thread that shows the popup, sleeps one second, and then commits the character to the editor
 * only if no newer press has replaced that worker.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ConfigStore;
import sama.framework.app.MainCanvas;

public final class CharPicker extends BaseCanvas implements Runnable {
    private static Image cursorImage = null;
    private static int cursorColor = 0xd98543;
    private Thread worker;
    /**
     * -1 means no key is pending; dismiss then does nothing, and handleKey commits nothing before
     * loading a row.
     */
    private int lastKey = -1;
    /**
     * Index into both chars and glyphs, which handleKey always loads from the same row so they
     * stay in step.
     */
    private int charIndex;
    private boolean shown;
    /**
     * The characters and glyphs of the pressed key.
     */
    private char[] chars;
    private short[] glyphs;
    private final TextEditor editor;

    public CharPicker(TextEditor editor) {
        this.editor = editor;
    }

        // Per-key glyph codes and characters for keys 0 to 9, in two layouts.
        private static final short[][] keyGlyphs = {{-2, 33}, {23, 22, 32, 34}, {167, 163, 159, 155, 35}, {169, 175, 36}, {125, 121, 117, 113, 37},
                {135, 133, 131, 129, 127, 38}, {151, 147, 143, 139, 39}, {69, 61, 65, 51, 40},
                {93, 89, 85, 81, 77, 73, 41}, {109, 105, 101, 97, 42}};
        /**
         * Each row here has the same length as the keyGlyphs row at the same index; for example,
         * key 7 has five entries in both.
         */
        private static final char[][] keyChars = {{' ', '0'}, {'.', '\u060c', ':', '1'}, {'\u0628', '\u067e', '\u062a', '\u062b', '2'},
                {'\u0627', '\u0622', '3'}, {'\u0633', '\u0634', '\u0635', '\u0636', '4'},
                {'\u062f', '\u0630', '\u0631', '\u0632', '\u0698', '5'}, {'\u062c', '\u0686', '\u062d', '\u062e', '6'},
                {'\u0646', '\u0647', '\u0648', '\u064a', '7'},
                {'\u0641', '\u0642', '\u0643', '\u06af', '\u0644', '\u0645', '8'},
                {'\u0637', '\u0638', '\u0639', '\u063a', '9'}};
    static {
        short[][] altKeyGlyphs = {{-2, 33}, {23, 22, 32, 34}, {151, 147, 143, 139, 35}, {169, 175, 167, 163, 159, 155, 36},
                {109, 105, 101, 97, 37}, {125, 121, 117, 113, 38}, {135, 133, 131, 129, 127, 39}, {65, 51, 40},
                {73, 69, 61, 41}, {93, 89, 85, 81, 77, 42}};
        char[][] altKeyChars = {{' ', '0'}, {'.', '\u060c', ':', '1'}, {'\u062c', '\u0686', '\u062d', '\u062e', '2'},
                {'\u0627', '\u0622', '\u0628', '\u067e', '\u062a', '\u062b', '3'},
                {'\u0637', '\u0638', '\u0639', '\u063a', '4'}, {'\u0633', '\u0634', '\u0635', '\u0636', '5'},
                {'\u062f', '\u0630', '\u0631', '\u0632', '\u0698', '6'}, {'\u0648', '\u064a', '7'},
                {'\u0645', '\u0646', '\u0647', '8'}, {'\u0641', '\u0642', '\u0643', '\u06af', '\u0644', '9'}};
    }

    private synchronized void setPopupVisible(boolean visible) {
        // Each glyph cell is 16 px wide per variant step, for example 32 px when variant is 2.
        int cellW = ConfigStore.variant * 16;
        shown = visible;
        Graphics gfx = getBufferGraphics();
        if (visible) {
            // For example, five glyphs with 16 px cells give 5 * 16 + 6 = 86 px.
            int popupWidth = glyphs.length * cellW + 6;
            BoxRenderer.draw(gfx, null, new Rect(0 - popupWidth, 0, popupWidth, 0));
            gfx.setColor(0);
            gfx.drawRect(0 - popupWidth, 0, popupWidth, 0);
            gfx.setColor(cursorColor);
            gfx.fillRect(0 - (charIndex + 1) * cellW - 3, 1, cellW + 2, -1);
            Font font;
            if (ConfigStore.variant == 1) {
                font = GameState.smallFont();
            } else {
                font = GameState.mediumFont();
            }
            for (int i = 0; i < glyphs.length; i++) {
                int color;
                // Colour 1 marks the current character and colour 0 marks the rest, matching the
                // highlight bar filled above.
                if (i == charIndex) {
                    color = 1;
                } else {
                    color = 0;
                }
                font.setColor(color);
                int x = (0 - font.height) / 2 + 0;
                int y = 0 - i * cellW - 3 - ((cellW - font.charWidth(glyphs[i])) / 2);
                font.drawChar(gfx, x, y, glyphs[i], -1);
            }
        } else {
            // Hiding repaints the whole current screen rather than erasing the popup.
            MainCanvas.refreshCurrent();
        }
    }

    public final void run() {
        try {
            // Captured so that, after the sleep, the thread can tell whether handleKey or dismiss
            // has replaced it.
            Thread me = Thread.currentThread();
            setPopupVisible(true);
            MainCanvas.flushCanvas();
            Thread.sleep(1000L);
            synchronized (this) {
                // Each press assigns a new worker and dismiss sets it to null, so a worker that
                // was overtaken returns without committing a second time.
                if (worker != me) {
                    return;
                }
                editor.commitChar(chars[charIndex]);
                setPopupVisible(false);
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public final synchronized void handleKey(int keyCode) {
        try {
            // A different key or a hidden popup starts a fresh cycle.
            if (keyCode != lastKey || !shown) {
                if (lastKey != -1) {
                    editor.commitChar(chars[charIndex]);
                }
                lastKey = keyCode;
                // KEY_NUM0 is the code of '0', so KEY_NUM5 selects row 5. Codes outside '0' to '9'
                // go outside the tables, and the exception is caught and printed below.
                chars = keyChars[keyCode - Canvas.KEY_NUM0];
                glyphs = keyGlyphs[keyCode - Canvas.KEY_NUM0];
                charIndex = 0;
                // This marks the popup hidden before the new worker starts; the worker's first
                // step shows it again.
                setPopupVisible(false);
                worker = new Thread(this);
                worker.start();
                editor.showPending(chars[charIndex]);
                return;
            }
            if (shown) {
                charIndex++;
                // The row wraps around: with four entries the index goes 0, 1, 2, 3, 0.
                if (charIndex == chars.length) {
                    charIndex = 0;
                }
                // The new worker restarts the one-second timeout, and the worker it replaces will
                // find it is no longer current and return.
                worker = new Thread(this);
                worker.start();
                editor.showPending(chars[charIndex]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Commits the pending character at once and clears the pending state; setting worker to null
     * makes any sleeping worker drop its commit.
     */
    public final synchronized void dismiss() {
        if (lastKey == -1) {
            return;
        }
        editor.commitChar(chars[charIndex]);
        lastKey = -1;
        charIndex = 0;
        setPopupVisible(false);
        worker = null;
    }

    public final void onHide() {
    }
}
