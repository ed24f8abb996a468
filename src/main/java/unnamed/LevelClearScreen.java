package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Shown after a level ends. State 0 shows the result text and state 1 shows the pause picture.
 */
public final class LevelClearScreen implements GameScreen {
    private Midlet midlet;
    private int state;
    private int savedState;

    public LevelClearScreen(Midlet midlet) {
        this.midlet = midlet;
        this.state = 0;
    }

    public final void render(Graphics g) {
        switch (state) {
            case 0:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                
                // A resultCode of 100 means there is a next level. Any other value shows the final
                // message, but only code 2 lets a key leave this screen.
                if (GameConstants.resultCode == 100) {
                    g.setColor(0xffffff);
                    g.drawString("恭喜完成任务", 
                            (GameConstants.screenWidth >> 1), 
                            (GameConstants.screenHeight >> 1) - 15, 
                            Graphics.HCENTER | Graphics.TOP);
                    g.drawString("进入下一关！", 
                            (GameConstants.screenWidth >> 1), 
                            (GameConstants.screenHeight >> 1) + 15, 
                            Graphics.HCENTER | Graphics.TOP);
                    g.drawString("确定", 1, 
                            GameConstants.screenHeight - 1, 
                            Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    g.setColor(0xffffff);
                    g.drawString("恭喜通关！", 
                            (GameConstants.screenWidth >> 1), 
                            (GameConstants.screenHeight >> 1) - 10, 
                            Graphics.HCENTER | Graphics.TOP);
                    g.drawString("确定", 1, 
                            GameConstants.screenHeight - 1, 
                            Graphics.LEFT | Graphics.BOTTOM);
                }
                break;
                
            case 1:
                AudioManager.drawPause(g);
                break;
        }
    }

    public final void onShow() {
    }

    public final void update() {
    }

    public final void onHide() {
        // Remember the current state so a key press can restore it
        if (state != 1) {
            savedState = state;
            state = 1;
            Midlet.view.repaint();
        }
    }

    public final void onKeyPressed(int keyCode) {
        switch (state) {
            // Any key closes the pause picture and returns to the state saved by onHide.
            case 1:
                state = savedState;
                Midlet.view.repaint();
                break;
                
            case 0:
                // Only key code -6 acts, matching the label drawn at the bottom left.
                if (keyCode == -6) {
                    if (GameConstants.resultCode == 100) {
                        // showLoading runs before the scene is set to 3 and before nextLevel. Keep
                        // this order unless those calls are known not to depend on it.
                        midlet.showLoading();
                        GameConstants.currentScene = 3;
                        midlet.nextLevel();
                    } else if (GameConstants.resultCode == 2) {
                        GameConstants.currentScene = 2;
                        midlet.showTitle();
                    }
                }
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
    }
}
