/*
 * Shows the opening music question full screen and waits for a soft key. The left soft key (-6)
 * turns music on, and either soft key then clears midlet.home, shows Midlet.view and starts its
 * frame thread.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen: asks whether the music plays, then hands the display to the game canvas and
 * starts its frame thread.
 */
public final class HomeScreen extends Canvas {
    private Midlet midlet;

    public HomeScreen(Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        g.setFont(GameConstants.font);
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("是否开启音乐？", getWidth() >> 1, (getHeight() >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
        g.drawString("是", 1, getHeight() - 1, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("否", getWidth() - 1, getHeight() - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public final void keyPressed(int keyCode) {
        // Any other key is ignored, so the game does not start until a soft key is pressed.
        if (keyCode != -6 && keyCode != -7) {
            return;
        }
        if (keyCode == -6) {
            Midlet.view.musicEnabled = true;
            Midlet.view.startMusic();
        }
        // GameTestBase waits for home to be non-null and shown to know the question is on screen.
        midlet.home = null;
        Display.getDisplay(midlet).setCurrent(Midlet.view);
        Midlet.view.thread.start();
    }
}
