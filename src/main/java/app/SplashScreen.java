/*
 * Full screen splash that draws a logo centred on a solid background, with the logo file chosen by
 * screen width. When the device is not in low memory mode and the direction is non-zero, render
 * first slides the logo in from off screen, then draws the final centred frame. Key and pointer
 * input always reports as handled and commands do nothing, so input cannot leave this screen.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.GameScreen;

import unnamed.AnimationTimer;
import unnamed.Command;
import unnamed.Resources;

public final class SplashScreen extends GameScreen {
    private String imagePath;
    private int backgroundColor;
    private final int slideDirection;
    private Image logo;

    /**
     * The imageName argument is replaced: widths under 240 use /sps.bin, over 300 use /spl.bin,
     * anything else /sp.bin; a 320 pixel screen gets /spl.bin.
     */
    public SplashScreen(String imageName, int bgColor, int direction) {
        this.imagePath = imageName;
        this.backgroundColor = bgColor;
        this.slideDirection = direction;

        int w = getWidth();
        this.imagePath = "/sp.bin";
        if (w < 240) {
            this.imagePath = "/sps.bin";
        }
        if (w > 300) {
            this.imagePath = "/spl.bin";
        }
    }

    public final void render() {
        // Animate slide in (only on non-low memory) if a direction is set
        if (!Application.hasLowMemory && slideDirection != 0) {
            Graphics g = getGraphics();
            try {
                if (logo == null) logo = Image.createImage(imagePath);
                
                int screenW = getWidth();
                int screenH = getContentHeight();
                int targetX = 0, targetY = 0;
                int imgX = (screenW - logo.getWidth()) / 2;
                int imgY = (screenH - logo.getHeight()) / 2;

                // Each direction sets the off-screen starting point; an unlisted direction starts
                // from 0, 0.
                switch (slideDirection) {
                    case 1: targetX = imgX; targetY = -logo.getHeight(); break; // UP
                    case 2: targetX = imgX; targetY = screenH; break; // DOWN
                    case 3: targetX = -logo.getWidth(); targetY = imgY; break; // LEFT
                    case 4: targetX = screenW; targetY = imgY; break; // RIGHT
                    case 5: targetX = -logo.getWidth(); targetY = -logo.getHeight(); break; // UPPER_LEFT
                    case 6: targetX = screenW; targetY = -logo.getHeight(); break; // UPPER_RIGHT
                    case 7: targetX = -logo.getWidth(); targetY = screenH; break; // DOWN_LEFT
                    case 8: targetX = screenW; targetY = screenH; break; // DOWN_RIGHT
                }

                // The logo moves from the start point toward the centre: curX is targetX + dx *
                // elapsed. With a 100 pixel logo on a 240 screen, imgX is 70, LEFT starts at -100,
                // the distance is 170 and dx is 1, so the logo lands centred once elapsed reaches
                // 170.
                int dx = (imgX > targetX) ? 1 : -1;
                int dy = (imgY > targetY) ? 1 : -1;

                AnimationTimer animX = new AnimationTimer(400, Math.abs(imgX - targetX));
                AnimationTimer animY = new AnimationTimer(400, Math.abs(imgY - targetY));

                while (animX.running || animY.running) {
                    animX.update();
                    animY.update();
                    
                    int curX = targetX + dx * animX.elapsed;
                    int curY = targetY + dy * animY.elapsed;
                    
                    g.drawImage(logo, curX, curY, Graphics.LEFT | Graphics.TOP);
                    flushCanvas();
                }
            } catch (IOException e) {
            }
        }

        // Clears the content area and draws the logo centred, loading it here when the animation
        // did not.
        Graphics graphics = getGraphics();
        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0,
                getWidth(),
                getContentHeight());

        if (logo == null) {
            logo = Resources.loadImage(imagePath);
        }
        graphics.drawImage(logo, (getWidth() - logo.getWidth()) / 2, (getContentHeight() - logo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Returns true whether or not the superclass handled the key; pointer presses below behave the
     * same way.
     */
    public final boolean onKeyEvent(int keyCode, boolean pressed) {
        if (super.onKeyEvent(keyCode, pressed)) {
            return true;
        }
        return true;
    }

    public final boolean onPointerPressed(int x, int y) {
        if (super.onPointerPressed(x, y)) {
            return true;
        }
        return true;
    }

    public final void handleCommand(Command command) {
    }
}
