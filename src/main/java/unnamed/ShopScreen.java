/*
 * Runs the in-game menu as a GameScreen. Up and down move through four entries and wrap at both
 * ends. The left soft key, select or 5 acts on the entry: resume, settings, help, or save and
 * return to the title. The right soft key goes straight back to the game. onHide switches to the
 * pause picture, and the next key press only clears it.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu that the left soft key opens while playing. State 0 shows the items and state
 * 1 the pause picture.
 */
public final class ShopScreen implements GameScreen {
    private Midlet midlet;
    private int state;
    /**
     * Index into items; it starts at 0 and the key handler keeps it within 0 to items.length - 1.
     */
    private int selectedIndex;
    private String[] items = new String[] {
            "继续游戏", "游戏设置", "游戏帮助", "返回主菜单"
    };

    public ShopScreen(Midlet midlet) {
        this.midlet = midlet;
    }

    public final void render(Graphics g) {
        if (state == 1) {
            AudioManager.drawPause(g);
            return;
        }
        g.setColor(0x000000);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
        for (int i = 0; i < items.length; i++) {
            // The chosen item is drawn in yellow.
            g.setColor(i == selectedIndex ? 0xffff00 : 0xffffff);
            // Entry i is drawn at screenHeight / 2 - 40 + i * (fontHeight + 5); with height 320
            // and a 16-pixel font, the entries fall at 120, 141, 162 and 183.
            g.drawString(items[i], GameConstants.screenWidth >> 1,
                    (GameConstants.screenHeight >> 1) - 40 + i * (GameConstants.fontHeight + 5),
                    Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(0xffffff);
        g.drawString("确定", 1, GameConstants.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("返回", GameConstants.screenWidth - 1, GameConstants.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public final void onKeyPressed(int keyCode) {
        if (state == 1) {
            // Any key ends the pause.
            state = 0;
            Midlet.view.repaint();
            return;
        }
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                // Adding items.length - 1 instead of subtracting 1 keeps the value from going
                // negative: from 0 this gives (0 + 3) % 4 = 3, the last entry.
                selectedIndex = (selectedIndex + items.length - 1) % items.length;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // Wraps the other way: from 3, (3 + 1) % 4 = 0.
                selectedIndex = (selectedIndex + 1) % items.length;
                break;
            case -7:
                // Goes back to the game screen without rebuilding it; FlowTest checks that the
                // same screen and player position come back.
                midlet.showGame();
                break;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                switch (selectedIndex) {
                    case 0:
                        midlet.showGame();
                        break;
                    case 1:
                        // Scene 3 is set before the settings and help pages, as GameScene sets it
                        // before opening this menu.
                        GameConstants.currentScene = 3;
                        midlet.showOptions();
                        break;
                    case 2:
                        GameConstants.currentScene = 3;
                        midlet.showHelp();
                        break;
                    case 3:
                        // The save comes before the title so that continue restores the level and
                        // item counts as they were here.
                        midlet.saveGame();
                        GameConstants.currentScene = 2;
                        midlet.showTitle();
                        break;
                }
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void update() {
    }

    public final void onHide() {
        state = 1;
        Midlet.view.repaint();
    }

    public final void onShow() {
    }
}
