package unnamed;

import sama.framework.app.GameScreen;

public final class SplashScreen extends BaseScreen {
    private final GameScreen nextScreen;

    public SplashScreen(GameScreen nextScreen) {
        super(GameState.strings.get(7), (byte) 0);
        this.nextScreen = nextScreen;
    }

    protected final void buildPage() {
        // With no theme the background is dark grey. With custom fonts it is forced to dark grey
        // after the font is chosen.
        int bgColor = theme == null ? 0x292929 : 0x000000;
        Font font;
        if (!customFonts) {
            // At exactly 300 px the built-in branch picks the large font, but the custom branch
            // picks PlainFont.
            if (screenWidth < 300) {
                font = GameState.mediumFont();
            } else {
                font = GameState.largeFont();
            }
            font.setColor(bgColor);
        } else {
            if (screenWidth > 300) {
                font = TintedFont.forColor(bgColor);
            } else {
                font = PlainFont.getInstance();
            }
            bgColor = 0x292929;
        }
        // Line spacing is twice the font height, so a 12 px font gives 24.
        Credits.lineSpacing = font.height << 1;
        short[] caption = new short[]{-5, 0x77, 0x77, 0x77, 0x2e, 0x73, 0x61, 0x6d, 0x61, 0x74, 0x6f, 0x6f, 0x73, 0x2e, 0x69, 0x72, -5, -4, -5, 0x69, 0x6e, 0x66, 0x6f, 0x40, 0x73, 0x61, 0x6d, 0x61, 0x74, 0x6f, 0x6f, 0x73, 0x2e, 0x69, 0x72, -5};
        listView.add(new ResourceItem("/ab/st.cls"));
        listView.add(new Animator(getContentWidth(), getContentHeight(), caption, font, bgColor, true, theme == null ? null : theme.background));
    }

    protected final void buildLayout() {
        short[] buttonLabel = new short[]{0xa5, 0xa8, 0x81, 0x4f, 0x76, 0x9e};
        okCommand = new Command(1, buttonLabel);
        addCommand(okCommand, 0);
    }

    public final void onButton(Command command) {
        switch (command.getId()) {
            case 1:
                navigator.show(nextScreen);
                break;
        }
    }
}
