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
 * Screen that shows the commentary on one text (verse) of one section (chapter), loaded from a
 * bundled resource. Its back command returns to the given ReaderPage.
 */
public final class CommentaryPage extends TextScreen
{
    private final ReaderPage parent;

    private final int verse;
    private final int chapter;

    public CommentaryPage(final ReaderPage parent, final int chapter, final int verse)
    {
        super(null, (byte) 0);
        this.parent = parent;

        this.chapter = chapter;
        this.verse = verse;
    }

    private StringBuffer readResource()
    {
        // sourceIndex counts from 0, but resource folders are numbered from 1. Index 0 therefore
        // reads from "/c/1/".
        final int sourceFolder = Settings.getInstance().sourceIndex + 1;

        // The base id is the chapter's thousand plus the one-based verse. Example: chapter 0,
        // verse 0x10 (16) gives 1000 + 17 = 1017.
        int fileId = (chapter + 1) * 1000 + verse + 1;

        // The thresholds are tested in ascending order against the id as already adjusted, so
        // reordering them changes results near the boundaries. Example: verse 0x37 (55) gives 1056,
        // which becomes 1055.
        if (chapter == 0)
        {
            if (fileId >= 1056)
            {
                fileId--;
            }
            if (fileId >= 1124)
            {
                fileId++;
            }
            if (fileId >= 1219)
            {
                fileId--;
            }
            if (fileId >= 1238)
            {
                fileId--;
            }

            // These verses read one shared resource, whatever the shifts above produced.
            switch (verse)
            {
                case 0x36:
                case 0xEC:
                    fileId = 1072;
                    break;
            }
        }

        // Cumulative shifts, as for chapter 0. Example: verse 0x07 gives 3008, which becomes 3004 and
        // stays below every later threshold.
        if (chapter == 2)
        {
            if (fileId >= 3008)
            {
                fileId -= 4;
            }
            if (fileId >= 3041)
            {
                fileId--;
            }
            if (fileId >= 3091)
            {
                fileId--;
            }
            if (fileId >= 3098)
            {
                fileId++;
            }
            if (fileId >= 3134)
            {
                fileId--;
            }
            if (fileId >= 3138)
            {
                fileId -= 2;
            }
            if (fileId >= 3155)
            {
                fileId -= 2;
            }
            if (fileId >= 3220)
            {
                fileId++;
            }
            if (fileId >= 3335)
            {
                fileId--;
            }

            // Chapter 2 verses that read the shared id 1072 instead of their own.
            switch (verse)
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
                    fileId = 1072;
                    break;
            }

            // This runs after the switch, so it overrides every shift above for this verse.
            if (verse == 0x1B7)
            {
                fileId = 3431;
            }
        }

        // Stays empty if reading throws before readText returns.
        StringBuffer charBuff = new StringBuffer();

        try
        {
            // Builds the path "/c/<sourceFolder>/<fileId>.bin". Example: "/c/1/1017.bin".
            final InputStream is = getClass().getResourceAsStream(
                "/c/" + sourceFolder +
                "/" + (fileId) + ".bin");

            final DataInputStream stream = new DataInputStream(is);
            charBuff = StreamUtil.readText(stream);

            // DataInputStream.close also closes the wrapped stream.
            stream.close();
            is.close();
        }
        catch (final Exception e)
        {
            // The failure is only printed; the replacements below run on whatever charBuff holds,
            // so a missing resource shows an empty page.
            e.printStackTrace();
        }

        // Rewrites the decimal number the text carries for this verse to the displayed number
        // verse + 1. The number searched for is the verse plus or minus a per-range offset.
        // Blocks run in order, so a later match sees the earlier result.
        if (chapter == 0)
        {
            // This tests the adjusted fileId, not verse, so it depends on the shifts made
            // before loading.
            if (fileId >= 1014 && fileId <= 1056)
            {
                TextUtil.replace(charBuff, String.valueOf(verse), String.valueOf(verse + 1));
            }

            if (verse >= 0x39 && verse <= 0x3C)
            {
                TextUtil.replace(charBuff, String.valueOf(verse), String.valueOf(verse + 1));
            }
            if (verse >= 0x3D && verse <= 0x7B)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 2), String.valueOf(verse + 1));
            }
            if (verse >= 0x7C && verse <= 0x7F)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 1), String.valueOf(verse + 1));
            }
            if (verse >= 0x80 && verse <= 0xB7)
            {
                TextUtil.replace(charBuff, String.valueOf(verse), String.valueOf(verse + 1));
            }
            if (verse >= 0xB8 && verse <= 0xBF)
            {
                // Example: verse 0xB8 (184) turns "227" into "185".
                TextUtil.replace(charBuff, String.valueOf(verse + 43), String.valueOf(verse + 1));
            }
            if (verse >= 0xC0 && verse <= 0xEC)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 8), String.valueOf(verse + 1));
            }
            if (verse >= 0xED && verse <= 0xEE)
            {
                TextUtil.replace(charBuff, String.valueOf(verse + 2), String.valueOf(verse + 1));
            }
            if (verse == 0xEF)
            {
                TextUtil.replace(charBuff, String.valueOf(0xED), String.valueOf(verse + 1));
            }
            if (verse == 0xF0)
            {
                TextUtil.replace(charBuff, String.valueOf(0xF0), String.valueOf(verse + 1));
            }
        }

        if (chapter == 2)
        {
            // Example: verse 0x07 turns "3" into "8".
            if (verse >= 0x07 && verse <= 0x28)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 4), String.valueOf(verse + 1));
            }
            if (verse >= 0x29 && verse <= 0x2B)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 5), String.valueOf(verse + 1));
            }
            if (verse >= 0x2C && verse <= 0x3D)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 6), String.valueOf(verse + 1));
            }
            if (verse >= 0x3E && verse <= 0x5E)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 7), String.valueOf(verse + 1));
            }
            if (verse >= 0x5F && verse <= 0x66)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 8), String.valueOf(verse + 1));
            }
            if (verse >= 0x67 && verse <= 0x6F)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 7), String.valueOf(verse + 1));
            }
            if (verse >= 0x70 && verse <= 0x7A)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 8), String.valueOf(verse + 1));
            }
            if (verse >= 0x7B && verse <= 0x89)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 9), String.valueOf(verse + 1));
            }
            if (verse >= 0x8A && verse <= 0x8E)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 10), String.valueOf(verse + 1));
            }
            if (verse >= 0x8F && verse <= 0xA1)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 12), String.valueOf(verse + 1));
            }
            if (verse >= 0xA2 && verse <= 0xC4)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 13), String.valueOf(verse + 1));
            }
            if (verse >= 0xC5 && verse <= 0xE4)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 14), String.valueOf(verse + 1));
            }
            if (verse >= 0xE5 && verse <= 0x103)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 13), String.valueOf(verse + 1));
            }
            if (verse >= 0x104 && verse <= 0x105)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 14), String.valueOf(verse + 1));
            }
            if (verse >= 0x106 && verse <= 0x14F)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 15), String.valueOf(verse + 1));
            }
            if (verse >= 0x150 && verse <= 0x155)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 16), String.valueOf(verse + 1));
            }
            if (verse >= 0x156 && verse <= 0x157)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 17), String.valueOf(verse + 1));
            }
            if (verse >= 0x158 && verse <= 0x16F)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 18), String.valueOf(verse + 1));
            }
            if (verse >= 0x170 && verse <= 0x171)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 17), String.valueOf(verse + 1));
            }
            if (verse == 0x172)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 20), String.valueOf(verse + 1));
            }
            if (verse >= 0x173 && verse <= 0x184)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 18), String.valueOf(verse + 1));
            }
            if (verse >= 0x185 && verse <= 0x18F)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 19), String.valueOf(verse + 1));
            }
            if (verse >= 0x190 && verse <= 0x19D)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 23), String.valueOf(verse + 1));
            }
            if (verse >= 0x19E && verse <= 0x1B3)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 24), String.valueOf(verse + 1));
            }
            if (verse >= 0x1B4 && verse <= 0x1C3)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 25), String.valueOf(verse + 1));
            }
            if (verse >= 0x1C4 && verse <= 0x1C7)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 26), String.valueOf(verse + 1));
            }
            if (verse == 0x1C8)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 10), String.valueOf(verse + 1));
            }
            // Open-ended: applies to every verse from 0x1C9 upward.
            if (verse >= 0x1C9)
            {
                TextUtil.replace(charBuff, String.valueOf(verse - 27), String.valueOf(verse + 1));
            }
        }

        return charBuff;
    }

    @Override
    protected final void ensureView()
    {
        final Font font;

        // A fixed font always uses the large font. Otherwise font size 1 means medium, and any
        // other value means large.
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

        // Every '#' is dropped before conversion to glyphs. All other characters are kept in
        // order.
        final StringBuffer cleanText = new StringBuffer();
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
        final Rect textRect = new Rect(super.getTextBounds());

        // x is set absolutely, not offset from the base. Example: a base width of 240 gives x 4,
        // width 232.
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

        this.addCommand(this.menuCommand, 0);

        this.addCommand(new Command(0, GameState.strings.get(12)), 1);
        this.addCommand(new Command(2, 
                          GameState.strings.get(18),
                          "/icons/star.bin", Canvas.KEY_STAR), 
               1);

        // Font switching is offered only when the font is not fixed.
        if (this.activeOptions == null || !this.activeOptions.fixedFont)
        {
            this.actionBar.setIconsEnabled(true);
        }
    }

    @Override
    public final void handleCommand(final Command action)
    {
        switch (action.getId())
        {
        case 1:
            this.canvas.setScreen(this.parent);
            break;

        case 2:
            final Settings config = Settings.getInstance();

            // Toggles between sizes 1 and 2. Any other stored value becomes 1. It is saved at once
            // so the choice persists.
            if (config.getFontSize() == 1)
            {
                config.setFontSize(2);
            }
            else
            {
                config.setFontSize(1);
            }

            config.save();

            // The old view is dropped and the parent rebuilt before reloading, since both depend
            // on the shared size setting.
            this.textView = null;
            this.parent.rebuild();
            this.reload();
            this.refresh();
            break;
        }
    }
}
