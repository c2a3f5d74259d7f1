/*
 * Shows the commentary text for one charCode in one bank as a text page loaded from a bundled
 * binary resource. readResource maps bank and charCode to a numeric resource id, reads the text
 * through StreamUtil, then rewrites one decimal number in it according to which charCode range
 * matches. ensureView picks a font, drops every '#' from that text, encodes it and hands the
 * glyphs to an Animator. The menu offers a return command and a font-size toggle; handleCommand
 * either goes back to the parent ReaderPage or flips the stored font size, saves it and reloads
 * both pages. Each ensureView call reads the resource again.
 */
package app;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

import unnamed.Animator;
import unnamed.Command;
import unnamed.Font;
import unnamed.GameState;
import unnamed.Rect;
import unnamed.Settings;
import unnamed.StreamUtil;
import unnamed.TextScreen;
import unnamed.TextUtil;

/**
 * Screen with the commentary on one text (charCode) of one section (bank), from a resource. Its
 * back command returns to the given ReaderPage.
 */
public final class CommentaryPage extends TextScreen
{
    /**
     * ReaderPage shown again when command id 1 fires, and rebuilt when the font size is toggled.
     */
    private final ReaderPage parent;

    /**
     * Index of the text within its bank; it drives both the resource id and which number is
     * rewritten in the loaded text.
     */
    private final int charCode;
    /**
     * Section index; only banks 0 and 2 get id remapping and number rewriting, while other banks
     * use the plain id formula.
     */
    private final int bank;

    /**
     * Only stores the arguments; nothing is read until ensureView calls readResource.
     */
    public CommentaryPage(final ReaderPage parent, final int bank, final int code)
    {
        super(null, (byte) 0);
        this.parent = parent;

        this.bank = bank;
        this.charCode = code;
    }

    private StringBuffer readResource()
    {
        // Resource directories are numbered from 1, so sourceIndex 0 reads from /c/1/.
        final int fileNumber = Settings.getInstance().sourceIndex + 1;

        // Base id is (bank + 1) * 1000 + charCode + 1; for example bank 1, charCode 5 gives 2006,
        // which any bank other than 0 and 2 uses unchanged.
        int glyphid = (bank + 1) * 1000 + charCode + 1;

        // The threshold tests run in order on the already adjusted id, so each comparison sees the
        // earlier shifts and reordering them changes results. Example: charCode 0x40 gives 1065,
        // which reaches 1056 and becomes 1064, then stays below 1124.
        if (bank == 0)
        {
            if (glyphid >= 1056)
            {
                glyphid--;
            }
            if (glyphid >= 1124)
            {
                glyphid++;
            }
            if (glyphid >= 1219)
            {
                glyphid--;
            }
            if (glyphid >= 1238)
            {
                glyphid--;
            }

            // Runs after the shifts and overrides them, so charCodes 0x36 and 0xEC both read
            // resource 1072.
            switch (charCode)
            {
                case 0x36:
                case 0xEC:
                    glyphid = 1072;
                    break;
            }
        }

        // Same ordered shifting as bank 0 with its own thresholds. Example: charCode 0x10 gives
        // 3017, reaches 3008 and drops by 4 to 3013, which is below the next threshold of 3041.
        if (bank == 2)
        {
            if (glyphid >= 3008)
            {
                glyphid -= 4;
            }
            if (glyphid >= 3041)
            {
                glyphid--;
            }
            if (glyphid >= 3091)
            {
                glyphid--;
            }
            if (glyphid >= 3098)
            {
                glyphid++;
            }
            if (glyphid >= 3134)
            {
                glyphid--;
            }
            if (glyphid >= 3138)
            {
                glyphid -= 2;
            }
            if (glyphid >= 3155)
            {
                glyphid -= 2;
            }
            if (glyphid >= 3220)
            {
                glyphid++;
            }
            if (glyphid >= 3335)
            {
                glyphid--;
            }

            // These charCodes all read resource 1072, whatever the shifts produced.
            switch (charCode)
            {
                case 0x02:
                case 0x03:
                case 0x04:
                case 0x05:
                case 0x06:
                case 0x2B:
                case 0x5E:
                case 0x89:
                case 0x8D:
                case 0x8E:
                case 0xA0:
                case 0xA1:
                case 0x157:
                case 0x1B8:
                    glyphid = 1072;
                    break;
            }

            // Checked after the switch, so charCode 0x1B7 alone is pinned to 3431.
            if (charCode == 0x1B7)
            {
                glyphid = 3431;
            }
        }

        // Stays empty if reading throws before readText returns.
        StringBuffer charBuff = new StringBuffer();

        // Path form is /c/<fileNumber>/<glyphid>.bin, e.g. /c/1/1064.bin for the bank 0 example
        // with sourceIndex 0.
        try
        {
            final InputStream is = getClass().getResourceAsStream(
                "/c/" + fileNumber +
                "/" + (glyphid) + ".bin");

            final DataInputStream stream = new DataInputStream(is);
            charBuff = StreamUtil.readText(stream);

            stream.close();
            is.close();
        }
        catch (final Exception e)
        {
            // The failure is only printed; the replacements below run on whatever charBuff holds,
            // so a missing resource shows an empty page.
            e.printStackTrace();
        }

        // In bank 0 at most one branch matches a given charCode. The id test covers charCodes 13
        // through 0x38 except 0x36, whose id was forced to 1072, and the charCode ranges run from
        // 0x39 to 0xF0 without overlap. Each branch passes TextUtil.replace a decimal string
        // followed by the decimal string of charCode + 1.
        if (bank == 0)
        {
            // Tests the adjusted id, not charCode; e.g. charCode 20 asks to turn "20" into "21".
            if (glyphid >= 1014 && glyphid <= 1056)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode), String.valueOf(charCode + 1));
            }

            if (charCode >= 0x39 && charCode <= 0x3C)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode), String.valueOf(charCode + 1));
            }
            // Example: charCode 0x40 (64) swaps "62" for "65".
            if (charCode >= 0x3D && charCode <= 0x7B)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 2), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x7C && charCode <= 0x7F)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 1), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x80 && charCode <= 0xB7)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode), String.valueOf(charCode + 1));
            }
            if (charCode >= 0xB8 && charCode <= 0xBF)
            {
                // Here the old number lies above charCode: 0xB8 (184) swaps "227" for "185".
                TextUtil.replace(charBuff, String.valueOf(charCode + 43), String.valueOf(charCode + 1));
            }
            if (charCode >= 0xC0 && charCode <= 0xEC)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 8), String.valueOf(charCode + 1));
            }
            if (charCode >= 0xED && charCode <= 0xEE)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode + 2), String.valueOf(charCode + 1));
            }
            // 0xEF (239) swaps "237" for "240"; 0xF0 then swaps "240" for "241".
            if (charCode == 0xEF)
            {
                TextUtil.replace(charBuff, String.valueOf(0xED), String.valueOf(charCode + 1));
            }
            if (charCode == 0xF0)
            {
                TextUtil.replace(charBuff, String.valueOf(0xF0), String.valueOf(charCode + 1));
            }
        }

        // Bank 2 ranges are disjoint and contiguous from 0x07 upward, so each charCode of 7 or
        // more matches exactly one branch and charCodes 0 to 6 match none. The offset subtracted
        // from charCode differs per range.
        if (bank == 2)
        {
            if (charCode >= 0x07 && charCode <= 0x28)
            {
                // Example: charCode 0x10 (16) swaps "12" for "17".
                TextUtil.replace(charBuff, String.valueOf(charCode - 4), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x29 && charCode <= 0x2B)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 5), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x2C && charCode <= 0x3D)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 6), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x3E && charCode <= 0x5E)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 7), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x5F && charCode <= 0x66)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 8), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x67 && charCode <= 0x6F)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 7), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x70 && charCode <= 0x7A)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 8), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x7B && charCode <= 0x89)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 9), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x8A && charCode <= 0x8E)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 10), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x8F && charCode <= 0xA1)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 12), String.valueOf(charCode + 1));
            }
            if (charCode >= 0xA2 && charCode <= 0xC4)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 13), String.valueOf(charCode + 1));
            }
            if (charCode >= 0xC5 && charCode <= 0xE4)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 14), String.valueOf(charCode + 1));
            }
            // Example: charCode 0x100 (256) swaps "243" for "257".
            if (charCode >= 0xE5 && charCode <= 0x103)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 13), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x104 && charCode <= 0x105)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 14), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x106 && charCode <= 0x14F)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 15), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x150 && charCode <= 0x155)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 16), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x156 && charCode <= 0x157)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 17), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x158 && charCode <= 0x16F)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 18), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x170 && charCode <= 0x171)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 17), String.valueOf(charCode + 1));
            }
            if (charCode == 0x172)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 20), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x173 && charCode <= 0x184)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 18), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x185 && charCode <= 0x18F)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 19), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x190 && charCode <= 0x19D)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 23), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x19E && charCode <= 0x1B3)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 24), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x1B4 && charCode <= 0x1C3)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 25), String.valueOf(charCode + 1));
            }
            if (charCode >= 0x1C4 && charCode <= 0x1C7)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 26), String.valueOf(charCode + 1));
            }
            if (charCode == 0x1C8)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 10), String.valueOf(charCode + 1));
            }
            // Open-ended range: e.g. 0x1D0 (464) swaps "437" for "465".
            if (charCode >= 0x1C9)
            {
                TextUtil.replace(charBuff, String.valueOf(charCode - 27), String.valueOf(charCode + 1));
            }
        }

        return charBuff;
    }

    /**
     * Rebuilds textView from scratch: reads and patches the resource, strips '#', encodes with the
     * chosen font and wraps the glyphs in an Animator sized by getTextBounds.
     */
    @Override
    protected final void ensureView()
    {
        final Font font;

        // With no options, or with fixedFont off, the stored size picks the font: 1 gives medium
        // and any other value gives large. With a fixed font the large font is always used, so the
        // size setting has no effect.
        if (this.activeOptions == null || !this.activeOptions.fixedFont)
        {
            if (Settings.getInstance().getFontSize() == 1)
            {
                font = GameState.mediumFont();
            }
            else
            {
                font = GameState.largeFont();
            }
        }
        else
        {
            font = GameState.largeFont();
        }

        final StringBuffer origText = this.readResource();

        final StringBuffer cleanText = new StringBuffer();
        // Every '#' is dropped, e.g. "a#b##c" becomes "abc"; nothing else is changed here.
        final int n = origText.length();
        for (int i = 0; i < n; i++)
        {
            final char chr;

            if ((chr = origText.charAt(i)) != '#')
            {
                cleanText.append(chr);
            }
        }

        final short[] chars = font.encode(cleanText);

        this.textView = new Animator(
            this.getGraphics(), 
            this.getTextBounds(), 
            chars, 
            font, 
            0, 
            true, 
            (this.activeOptions == null) ? null : this.activeOptions.marks);
        this.textView.setStyle(1);
    }

    @Override
    protected final Rect getTextBounds()
    {
        // With hasMargin the left edge is set to 4 rather than shifted by 4, and the width shrinks
        // by 8; e.g. a width of 176 becomes 168 starting at x 4.
        final Rect textRect = new Rect(super.getTextBounds());

        if (hasMargin)
        {
            textRect.x = 4;
            textRect.width -= 8;
        }

        return textRect;
    }

    @Override
    protected final void buildMenu()
    {
        // Second argument is the menu slot (0 or 1). Id 1 returns to the parent, and id 2 toggles
        // the font size in handleCommand. Id 0 has no case there.
        this.addCommand(new Command(1, 
                          GameState.strings.get(13),
                          "/gfx/ret.bin"), 
               0);

        // menuCommand from the base class shares slot 0 with the return command.
        this.addCommand(this.menuCommand, 0);

        this.addCommand(new Command(0, GameState.strings.get(12)), 1);
        this.addCommand(new Command(2, 
                          GameState.strings.get(18),
                          "/icons/star.bin", Canvas.KEY_STAR), 
               1);

        // Icons are enabled only when the font is not fixed, which is the same test ensureView
        // uses before honouring the size setting.
        if (this.activeOptions == null || !this.activeOptions.fixedFont)
        {
            this.actionBar.setIconsEnabled(true);
        }
    }

    @Override
    public final void handleCommand(final Command action)
    {
        // Ids without a case here, including 0, do nothing.
        switch (action.getId())
        {
        case 1:
            this.canvas.setScreen(this.parent);
            break;

        case 2:
            final Settings config = Settings.getInstance();

            // Toggles between 1 and 2; any stored value other than 1 becomes 1.
            if (config.getFontSize() == 1)
            {
                config.setFontSize(2);
            }
            else
            {
                config.setFontSize(1);
            }

            // Saved before anything is rebuilt, so the new size is kept in Settings.
            config.save();

            // textView is cleared, the parent is rebuilt, and then this page is reloaded and
            // repainted; the next ensureView reads the new size from Settings.
            this.textView = null;
            this.parent.rebuild();
            this.reload();
            this.refresh();
            break;
        }
    }
}
