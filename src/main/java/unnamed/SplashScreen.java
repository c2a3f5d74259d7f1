package unnamed;

import sama.framework.app.GameScreen;

public final class SplashScreen extends Menu {
    private final GameScreen nextScreen;

    public SplashScreen(GameScreen nextScreen) {
        super(GameState.strings.get(7), (byte) 0);
        this.nextScreen = nextScreen;
    }

    protected final void addItems(MenuBuilder builder) {
        // With no theme the text is dark grey, otherwise black. Text mode always draws it dark
        // grey, after the font is chosen.
        int textColor = background == null ? 0x292929 : 0x000000;
        Font font;
        if (!textMode) {
            // At exactly 300 px the built-in branch picks the large font, but the custom branch
            // picks the default font.
            if (getWidth() < 300) {
                font = GameState.mediumFont();
            } else {
                font = GameState.largeFont();
            }
            font.setColor(textColor);
        } else {
            if (getWidth() > 300) {
                font = TintedFont.forColor(textColor);
            } else {
                font = FontManager.defaultFont;
            }
            textColor = 0x292929;
        }
        // Line spacing is twice the font height, so a 12 px font gives 24.
        Credits.lineSpacing = font.height << 1;
        short[] caption = new short[]{-5, 0x77, 0x77, 0x77, 0x2e, 0x73, 0x61, 0x6d, 0x61, 0x74, 0x6f, 0x6f, 0x73, 0x2e, 0x69, 0x72, -5, -4, -5, 0x69, 0x6e, 0x66, 0x6f, 0x40, 0x73, 0x61, 0x6d, 0x61, 0x74, 0x6f, 0x6f, 0x73, 0x2e, 0x69, 0x72, -5};
        builder.addItem(new ResourceItem("/ab/st.cls"));
        builder.addItem(new Animator(getWidth(), getContentHeight(), caption, font, textColor, true, background == null ? null : background.image));
    }

    protected final void buildMenu() {
        short[] buttonLabel = new short[]{0xa5, 0xa8, 0x81, 0x4f, 0x76, 0x9e};
        Command okCommand = new Command(1, buttonLabel);
        addCommand(okCommand, 0);
    }

    public final void handleCommand(Command command) {
        switch (command.getId()) {
            case 1:
                canvas.setScreen(nextScreen);
                break;
        }
    }
}
