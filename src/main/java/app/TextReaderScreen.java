/*
 * Shows a fixed block of text in a scrolling view, with only a back command that returns to the
 * shared main menu. The text exists only for language 0; languages 1 and 2 get an empty array, and
 * any other value leaves the text null. ensureView picks a font by text mode and canvas height,
 * sets the colour value passed on, and builds an Animator over the text bounds with the background
 * image when there is one.
 */
package app;

import unnamed.Animator;
import unnamed.Command;
import unnamed.Font;
import unnamed.FontManager;
import unnamed.GameState;
import unnamed.TextScreen;
import unnamed.TintedFont;

public final class TextReaderScreen extends TextScreen {
    /**
     * Built once in the constructor and reused each time ensureView builds the view.
     */
    private short[] encodedText;

    public TextReaderScreen() {
        super(GameState.strings.get(6), (byte) 0);
        // The array goes unchanged to the Animator; this class never reads its values.
        encodedText = new short[] { 71, 118, 168, 59, 134, 61, -2, 71, 156, 68, -2, 135, 99, 168, 32, -2, 165, 168, -2, 169, 67,
            156, 136, 168, 167, -2, 59, 130, -2, 53, 84, -2, 169, 129, -2, 99, 66, 168, 65, 53, 68, -2, 91, 58, 130,
            123, 158, -2, 71, 54, -2, 157, 64, 169, 67, 52, 134, -2, 71, 156, 68, -2, 135, 99, 168, 55, -2, 71, 130,
            165, 64, 107, 60, -2, 131, 169, -2, 71, 118, 168, 59, 134, 61, -2, 67, 70, 168, 53, 52, 134, 23, -4, 169,
            71, 82, 168, 67, 168, 159, -2, 59, 66, 78, 168, 73, -2, 71, 118, 168, 59, 134, 61, -2, 169, 135, 99, 52, 60,
            32, -4, 34, 30, -2, 157, 130, 149, 70, 60, 32, -2, 165, 168, -2, 169, 67, 156, 136, 168, 167, -2, 169, 53,
            68, -2, 79, 128, 53, 66, 60, -2, 157, 130, 149, 70, 60, -2, 71, 130, 165, 64, 107, 60, -2, 67, 118, 168, 69,
            -2, 135, 169, 135, 61, -2, 71, 54, -2, 119, 64, 135, 23, -4, 35, 30, -2, 149, 122, 156, 148, 64, 32, -2,
            165, 168, -2, 169, 67, 156, 136, 168, 167, -2, 169, 53, 68, -2, 79, 128, 53, 66, 60, -2, 71, 54, -2, 157,
            64, 169, 67, 52, 134, -2, 53, 84, -2, 99, 164, 168, 131, 159, -2, 131, 169, -2, 135, 169, 137, 76, -2, 135,
            99, 168, -2, 149, 122, 156, 148, 64, -2, 67, 70, 168, 53, 52, 134, 23, -4, 36, 30, -2, 169, 67, 134, 169,
            129, 61, -2, 87, 74, 72, 32, -2, 135, 131, -2, 115, 64, 131, 157, 52, 82, 60, -2, 165, 136, 64, 169, 59, 52,
            134, -2, 169, 67, 134, 169, 129, 61, -2, 87, 74, 72, -2, 131, 169, -2, 157, 94, 52, 52, 130, -2, 135, 59,
            52, 134, -2, 71, 54, -2, 157, 64, 169, 67, 52, 134, -2, 169, 129, -2, 169, 53, 68, -2, 79, 128, 53, 66, 60,
            -2, 169, 123, 156, 90, 168, 135, 61, -2, 83, 66, 52, 134, 23, -2, 165, 168, -2, 169, 67, 156, 136, 168, 167,
            -2, 169, 53, 68, -2, 79, 128, 53, 66, 60, -2, 87, 74, 72, -2, 67, 70, 168, 53, 120, -2, 135, 169, 135, 61,
            -2, 119, 134, 61, -2, 165, 60, -2, 141, 168, 75, 158, -2, 71, 156, 64, 123, 108, -2, 65, -2, 165, 128, 131,
            81, -2, 157, 94, 52, 52, 130, -2, 71, 54, -2, 83, 66, 134, 23, -4, 37, 30, -2, 145, 130, 137, 120, -2, 71,
            156, 68, 32, -2, 165, 168, -2, 169, 123, 156, 90, 168, 135, 61, -2, 169, 129, -2, 169, 53, 68, -2, 79, 128,
            53, 66, 60, -2, 71, 156, 68, -2, 67, 70, 168, 53, 120, -2, 135, 169, 135, 61, -2, 119, 134, 61, -2, 135,
            131, -2, 115, 90, 140, 60, -2, 145, 130, 137, 120, -2, 161, 52, 134, 169, -2, 71, 54, -2, 83, 66, 134, 23,
            -4, 38, 30, -2, 169, 131, 123, 168, 77, -2, 161, 52, 168, 71, 84, 32, -2, 135, 131, -2, 115, 64, 131, 157,
            52, 82, 60, -2, 165, 136, 64, 169, 59, 52, 134, -2, 87, 122, 70, 156, 54, -2, 169, 129, -2, 71, 156, 68, -2,
            131, 169, -2, 165, 60, -2, 115, 64, 131, 159, -2, 161, 52, 168, 71, 84, -2, 165, 130, 169, 55, -2, 123, 168,
            53, 130, 53, 68, -2, 169, 131, 123, 168, 77, -2, 83, 66, 52, 134, -2, 71, 54, -2, 157, 64, 169, 67, 52, 134,
            -2, 169, 129, -2, 169, 53, 68, -2, 79, 128, 53, 66, 60, -2, 169, 123, 156, 90, 168, 135, 61, -2, 83, 66, 52,
            134, 23, -4, 39, 30, -2, 135, 131, 151, -2, 67, 118, 168, 67, 60, 32, -2, 165, 168, -2, 169, 67, 156, 136,
            168, 167, -2, 169, 53, 68, -2, 79, 128, 53, 66, 60, -2, 71, 54, -2, 157, 64, 169, 67, 52, 134, -2, 87, 122,
            70, 156, 54, -2, 169, 129, -2, 71, 156, 68, -2, 131, 169, -2, 83, 60, -2, 157, 70, 168, 53, 76, -2, 135,
            169, 131, 53, 134, -2, 165, 60, -2, 115, 64, 131, 159, -2, 67, 118, 168, 67, 60, -2, 133, 137, 52, 130, 61,
            -2, 83, 66, 52, 134, -2, 131, 169, -2, 169, 67, 156, 136, 168, 167, -2, 65, -2, 157, 140, 158, -2, 99, 66,
            64, 169, 67, 54, -2, 165, 60, -2, 115, 64, 131, 159, -2, 165, 64, 85, -2, 71, 168, 131, 85, -2, 135, 131,
            175, 65, 131, 53, 134, 23, -4, 40, 30, -2, 67, 118, 168, 67, 60, -2, 59, 168, 32, -2, 165, 168, -2, 169, 67,
            156, 136, 168, 167, -2, 169, 53, 68, -2, 79, 128, 53, 66, 60, -2, 83, 74, 52, 60, -2, 67, 118, 168, 67, 60,
            -2, 59, 168, 53, 54, -2, 83, 60, -2, 119, 70, 168, -2, 157, 168, 83, 66, 64, 69, -2, 135, 131, -2, 67, 130,
            73, -2, 169, 91, 128, 169, 131, -2, 87, 130, 169, 131, -2, 135, 169, 135, 53, 134, -2, 131, 169, -2, 71, 54,
            -2, 157, 64, 169, 67, 52, 134, -2, 71, 74, 168, 141, 102, 60, -2, 67, 70, 168, 53, 52, 134, 23 };
    }

    protected final void buildMenu() {
        short[] backLabel = GameState.strings.get(13);
        // Back is the only command added.
        addCommand(new Command(1, backLabel), 0);
    }

    protected final void ensureView() {
        // The value 2697513 is used with no background and 0 with one.
        int textColor = background == null ? 2697513 : 0;
        Font font;
        if (!textMode) {
            // Outside text mode a canvas under 300 high gets the small font and others the large
            // one; in text mode only a height above 300 gets TintedFont, so a height of exactly
            // 300 gets the large font here but the default font there.
            if (getCanvasHeight() < 300) {
                font = GameState.smallFont();
            } else {
                font = GameState.largeFont();
            }
            font.setOffset(textColor);
        } else {
            if (getCanvasHeight() > 300) {
                font = TintedFont.forColor(textColor);
            } else {
                font = FontManager.defaultFont;
            }
            // Text mode always draws with 2697513, whatever the background; only TintedFont sees
            // the earlier value.
            textColor = 2697513;
        }
        short[] text = null;
        // A language other than 0, 1 or 2 leaves text null.
        if (GameState.language == 0) {
            text = encodedText;
        } else if (GameState.language == 2) {
            text = new short[0];
        } else if (GameState.language == 1) {
            text = new short[0];
        }
        // Replaces any earlier textView, and gets the background image or null when there is no
        // background.
        textView = new Animator(getGraphics(), getTextBounds(), text, font,
                textColor, true, background == null ? null : background.image);
    }

    public final void handleCommand(Command command) {
        // Any command, whatever its id, returns to the shared main menu instance.
        canvas.setScreen(MainMenuScreen.getInstance());
    }
}
