/*
 * Draws text from one PNG glyph strip: charset gives each character's position, and charOffsets
 * gives the pixel bounds of that character in the strip. Both constructors pass these tables into
 * the inherited BaseFont fields. Both static accessors create and share one instance, so a size
 * set through either one is the size every caller sees. getGlyphImage returns the unscaled strip
 * for size 0. For any other size it scales the strip and keeps the result in a static table keyed
 * by size, so later calls reuse it.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class BitmapFont extends BaseFont {
    private static Image fontImage = null;
    private static Hashtable fonts;
    private static BitmapFont instance = null;
    /**
     * The table has 88 entries and charset has 87 characters, so each pair of neighbouring entries
     * can bound one glyph: 'A' would take 0 to 17, 'B' 17 to 31, and 1132 closes the last glyph.
     */
    private int[] charOffsets = new int[] { 0, 17, 31, 47, 65, 78, 91, 109, 126, 132, 142, 158, 170, 192, 209, 229, 243, 262, 276, 288, 303, 319, 336, 359, 373, 389, 403, 416, 432, 444, 459, 472, 
            480, 495, 510, 515, 522, 536, 543, 565, 579, 595, 610, 625, 634, 644, 654, 668, 682, 702, 714, 727, 740, 751, 766, 780, 794, 807, 822, 836, 849, 864, 878, 886, 893, 899, 919, 932, 945, 968, 
            984, 996, 1003, 1010, 1019, 1035, 1045, 1052, 1059, 1065, 1074, 1079, 1085, 1090, 1095, 1106, 1116, 1132 };
    /**
     * The index of a character here is the index used in charOffsets.
     */
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890[]!@#$%&*()-+\\{}'\":;.,/?=";

    public BitmapFont() {
        super((byte) 20);
        // Field initializers run before the constructor body, so both tables are already built
        // when they are handed to the superclass fields here.
        offsets = charOffsets;
        super.charset = charset;
    }

    public BitmapFont(int pixelSize) {
        super(pixelSize, (byte) 20);
        offsets = charOffsets;
        super.charset = charset;
    }

    public static BitmapFont getInstance() {
        if (instance == null) {
            instance = new BitmapFont();
            // Size 0 makes getGlyphImage return the unscaled strip.
            instance.setGlyphSize(0);
        }
        return instance;
    }

    public static BitmapFont getInstanceWithSize(int pixelSize) {
        if (instance == null) {
            instance = new BitmapFont();
        }
        // This applies to the shared instance even when it already existed, so it also changes the
        // size seen by earlier getInstance callers.
        instance.setGlyphSize(pixelSize);
        return instance;
    }

    private static Image loadFontImage() throws IOException {
        if (fontImage == null) {
            // Loaded once and kept in a static field for every size and instance.
            fontImage = Image.createImage("/a/fonts/en20.png");
        }
        return fontImage;
    }

    protected final Image getGlyphImage(int pixelSize) throws IOException {
        if (pixelSize == 0) {
            return loadFontImage();
        }
        if (fonts == null) {
            fonts = new Hashtable();
        }
        // The inherited glyph field is also left holding the returned image.
        glyph = (Image) fonts.get(new Integer(pixelSize));
        if (glyph != null) {
            return glyph;
        }
        glyph = scaleImage(loadFontImage(), pixelSize);
        fonts.put(new Integer(pixelSize), glyph);
        return glyph;
    }
}
