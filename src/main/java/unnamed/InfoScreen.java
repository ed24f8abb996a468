/*
 * Draws an about page through GameScreen: a title, fixed lines one font height apart and a back
 * label. After onHide it draws AudioManager's pause picture instead. In the pause state a key
 * press only clears the pause; otherwise the right soft key (-7) sets scene 2 and returns to the
 * title.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Graphics;

/**
 * About page, drawn like the help page. State 0 shows the text and state 1 the pause picture.
 */
public final class InfoScreen implements GameScreen {
    private Midlet midlet;
    /**
     * 0 shows the text and 1 the pause picture; onHide sets 1 and any key sets 0.
     */
    private int state;
    private String[] lines = new String[] {
            "射击闯关游戏",
            "共16关",
            "版本：1.0",
            "美术与音乐为空白占位"
    };

    public InfoScreen(Midlet midlet) {
        this.midlet = midlet;
    }

    public final void render(Graphics g) {
        if (state == 1) {
            AudioManager.drawPause(g);
            return;
        }
        g.setColor(0x000000);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
        g.setColor(0xffffff);
        g.drawString("关于", GameConstants.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < lines.length; i++) {
            // Line i is drawn at fontHeight + 10 + i * fontHeight; with a 16-pixel font the lines
            // fall at 26, 42, 58 and 74.
            g.drawString(lines[i], 10, GameConstants.fontHeight + 10 + i * GameConstants.fontHeight, Graphics.LEFT | Graphics.TOP);
        }
        g.drawString("返回", GameConstants.screenWidth - 1, GameConstants.screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void onKeyPressed(int keyCode) {
        if (state == 1) {
            // Any key ends the pause.
            state = 0;
            Midlet.view.repaint();
        } else if (keyCode == -7) {
            // Scene 2 is set before each showTitle call in this code.
            GameConstants.currentScene = 2;
            midlet.showTitle();
        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void update() {
    }

    /**
     * Pauses the page and repaints at once so the pause picture shows.
     */
    public final void onHide() {
        state = 1;
        Midlet.view.repaint();
    }

    public final void onShow() {
    }
}
