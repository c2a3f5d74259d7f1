package app;

import javax.microedition.lcdui.Display;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;
import sama.framework.app.MainCanvas;

import unnamed.ActionBar;
import unnamed.AnimationTimer;
import unnamed.Container;
import unnamed.DisplayOptions;
import unnamed.DialogStyle;
import unnamed.GameState;
import unnamed.MediumFont;
import unnamed.MenuBuilder;
import unnamed.MenuWidget;
import unnamed.Palette;
import unnamed.Resources;
import unnamed.TextField;
import unnamed.Theme;

/**
 * بوت الإطلاق. يُعيد تهيئة المكوّنات حسب الذاكرة ويختار الصفحة الأمامية.
 * <p>Application bootstrap. Re-initializes framework components based on memory
 * and picks the front page.</p>
 */
public class NahjApp extends Application {

    /**
     * The canvas is made current before anything else, because getPortlet below draws the splash
     * screen onto appViewer and blocks while it is shown.
     */
    public void startApp() {
        appViewer = new MainCanvas();
        Display.getDisplay(this).setCurrent(appViewer);

        unnamed.ActionBar.showCommandIcons = false;

        // ═══ Wide screens get the large layout and font size ═══
        unnamed.Settings settings = unnamed.Settings.getInstance();
        // Width is read after the canvas is on the display. Any width above 300 selects layout
        // variant 2, device class 2 and font size 2.
        int screenWidth = sama.framework.app.MainCanvas.getCanvasWidth();
        if (screenWidth > 300) {
            sama.framework.app.ConfigStore.variant = 2; // WIDE
            settings.deviceClass = 2;
            settings.setFontSize(2);
        }

        // ═══ Device classes 0 and 1 run in low memory mode ═══
        if (settings.deviceClass == 1 || settings.deviceClass == 0) {
            hasLowMemory = true;
        }


        // This call returns only after the two-second splash, the language step and applyTheme
        // have run.
        appViewer.setScreen(getPortlet());
    }

    public GameScreen getPortlet() {
        return getNextPage();
    }

    /**
     * Builds the first page. Language -1 means none was saved: language 0 is applied for the
     * selection screen itself, and that screen is returned in place of a start page.
     */
    public static GameScreen getNextPage() {
        // Show the splash screen for two seconds
        appViewer.setScreen(new SplashScreen("", 0xFFFFFF, 0));
        AnimationTimer.sleep(2000);

        // Check if user has chosen a language already
        unnamed.Settings settings = unnamed.Settings.getInstance();
        if (settings.language == -1) {
            unnamed.GameState.setLanguage(0);
            applyTheme();
            return new LanguageSelectScreen();
        }
        // Apply saved language setting to shared GameState
        if (settings.language != 0) {
            if (settings.language == 1) unnamed.GameState.setLanguage(1);
            else if (settings.language == 2) unnamed.GameState.setLanguage(2);
            else unnamed.GameState.setLanguage(0);
        } else {
            unnamed.GameState.setLanguage(0);
        }
        // The theme is applied after the language is set and before any start page is built, on
        // both paths.
        applyTheme();

        // Device class 0 always gets the simple start page. Otherwise the "m" key in ConfigStore
        // chooses between the alternate page and the shared main menu instance.
        if (settings.deviceClass == 0) {
            return new SimpleStartPage();
        } else {
            if (sama.framework.app.ConfigStore.hasKey("m")) {
                return new ResumeScreen();
            } else {
                return MainMenuScreen.getInstance();
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Applies the light color theme on low memory devices; otherwise
    // waits up to two seconds while the shared display options are created.
    // ═══════════════════════════════════════════════════════════════
    private static void applyTheme() {

        // The low memory path sets the static colours on every widget class and returns early, so
        // NahjApp.displayOptions is never created here in that mode.
        if (hasLowMemory) {
            // Create lightweight static fallback for all components
            Palette.textColor = 0x292929;
            Palette.backgroundColor = 0xf4ffda;
            Palette.panelColor = 0xe0f1b7;
            Palette.borderColor = 0xbbdb6d;
            
            // The row height is 27 pixels for variant 1 and 37 pixels for every other variant.
            if (sama.framework.app.ConfigStore.variant == 1) { // NARROW
                Palette.rowHeight = 0x1b;
            } else { // WIDE and DEFAULT
                Palette.rowHeight = 0x25;
            }
            
            Palette.highlightColor = 0xd5ed9a;
            Palette.selectionColor = 0xbbdb6d;

            int screenWidth = appViewer.getWidth();
            // The image is one action bar tall and the full screen wide, filled with the same
            // panel colour as Palette.panelColor.
            javax.microedition.lcdui.Image fallbackImg =
                javax.microedition.lcdui.Image.createImage(screenWidth,
                    unnamed.ActionBar.getBarHeight());
            javax.microedition.lcdui.Graphics g = fallbackImg.getGraphics();
            g.setColor(0xe0f1b7);
            g.fillRect(0, 0, screenWidth, unnamed.ActionBar.getBarHeight());

            unnamed.ActionBar.backLineVisible = true;
            unnamed.ActionBar.dividerColor = 0xbbdb6d;
            unnamed.ActionBar.dividerVisible = false;
            unnamed.ActionBar.setCommandImagePath("command_high");

            unnamed.ActionBar.preloadImages(fallbackImg);
            unnamed.ActionBar.fillColor = 0xe0f1b7;
            unnamed.ActionBar.borderColor = 0xbbdb6d;
            unnamed.ActionBar.textColor = 0x292929;

            MenuBuilder.textColor = 0x292929;
            MenuBuilder.selectedColor = 0xd5ed9a;
            MenuBuilder.borderColor = 0xbbdb6d;
            MenuBuilder.backgroundColor = 0xf4ffda;

            MenuBuilder.textColor = 0x292929;
            Container.backgroundColor = 0xf4ffda;
            Container.selectedColor = 0xd5ed9a;
            Container.borderColor = 0xbbdb6d;
            Theme.backgroundColor = 0xe0f1b7;

            // Sizes scale with the layout variant
            Container.itemHeight *= sama.framework.app.ConfigStore.variant;

            TextField.textColor = 0x292929;
            TextField.cursorColor = 0x292929;
            TextField.disabledColor = 0xbdbdbd;
            TextField.borderColor = 0xbbdb6d;
            // The text field height is 21 pixels per variant step: 21 for variant 1 and 42 for
            // variant 2.
            TextField.height = 21 * sama.framework.app.ConfigStore.variant;

            DialogStyle.backgroundColor = 0xf4ffda;
            DialogStyle.fillColor = 0xf4ffda;
            DialogStyle.selectedColor = 0xd5ed9a;
            DialogStyle.textColor = 0x292929;
            DialogStyle.titleColor = 0x292929;

            MenuWidget.borderColor = 0xbbdb6d;
            MenuWidget.selectedColor = 0xd5ed9a;
            MenuWidget.textColor = 0x292929;

            Resources.backgroundColor = 0xf4ffda;

            sama.framework.app.ConfigStore.ready = false;

            // Set appropriate font for low memory
            if (sama.framework.app.ConfigStore.variant == 1) { // NARROW
                unnamed.FontManager.defaultFont = unnamed.SmallFont.getInstance();
            } else { // WIDE & DEFAULT
                unnamed.FontManager.defaultFont = MediumFont.getInstance();
            }

            // The extra top and bottom spacing applies only to screens wider than 300. ReaderPage
            // adds Spacing.top to its offset in edit mode.
            if (screenWidth > 300) {
                unnamed.Spacing.top = 7;
                unnamed.Spacing.bottom = 7;
            }
            return;
        }

        // The loop polls every 10 ms until the timer stops. It creates the shared display options
        // once, if they are absent, and never replaces options that already exist.
        AnimationTimer timer = new AnimationTimer(2000, 1000);
        while (timer.running) {
            timer.update();
            AnimationTimer.sleep(10);
            if (NahjApp.displayOptions == null) {
                NahjApp.displayOptions = new DisplayOptions();
            }
        }
    }

    public static void showOutcomeSplashes() {
    }

    /** Reset the entire app when language changes */
    public static void resetLang() {
        // The shared styles are reset and NahjApp.displayOptions is cleared before applyTheme, so
        // the non-low-memory path builds fresh display options.
        MainMenuScreen.clearInstance();
        Container.resetStyle();
        ActionBar.resetFont();
        NahjApp.displayOptions = null;
        applyTheme();
        // The action bar font is chosen only after applyTheme, and only in low memory mode, using
        // the small font for variant 1 and the large font otherwise.
        if (hasLowMemory) {
            if (sama.framework.app.ConfigStore.variant == 1) {
                unnamed.ActionBar.font = GameState.smallFont();
            } else {
                unnamed.ActionBar.font = GameState.largeFont();
            }
        }

    }
}
