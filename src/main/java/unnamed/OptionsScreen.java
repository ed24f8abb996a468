package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsScreen implements GameScreen {
    private Midlet midlet;
    
    // 0 = music option, 1 = pause picture shown until a key is pressed
    private int state;
    private int savedState;

    public OptionsScreen(Midlet source) {
        this.midlet = source;
        this.state = 0;
    }
    
    public final void onKeyReleased(int keyCode) {}

    public final void render(Graphics g) {
        switch(state) {
            case 0:
                g.setFont(GameConstants.font);
                g.setColor(0);
                g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                g.setColor(-1);
                if(Midlet.view.musicEnabled) {
                    // The line sits one font height plus 5 pixels above the middle of the screen.
                    g.drawString("音乐开", GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) - GameConstants.fontHeight - 5, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawString("音乐关", GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) - GameConstants.fontHeight - 5, Graphics.HCENTER | Graphics.TOP);
                }
                g.setColor(-1);
                // The two labels hug opposite corners 10 pixels from the edges.
                g.drawString("确定", 10, GameConstants.screenHeight - 10, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("返回", GameConstants.screenWidth - 10, GameConstants.screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 1:
                AudioManager.drawPause(g);
                break;
        }
    }

    public final void onKeyPressed(int keyCode) {
        switch(state) {
            case 0:
                switch(keyCode) {
                    case -5:
                    case -6:
                    case Canvas.KEY_NUM5:
                        // Toggles the flag first, so the branch below starts or stops music to
                        // match the new value.
                        Midlet.view.musicEnabled = !Midlet.view.musicEnabled;
                        if (!Midlet.view.musicEnabled) {
                            Midlet.view.stopMusic();
                        } else {
                            Midlet.view.startMusic();
                        }
                        return;
                    case -7:
                        // Back goes to whichever menu opened this screen. For any currentScene
                        // other than 2 or 3 the key does nothing.
                        switch (GameConstants.currentScene) {
                            case 2:
                                this.midlet.showTitle();
                                return;
                            case 3:
                                this.midlet.showShop();
                                return;
                            default:
                                return;
                        }
                    case -2:
                    case -1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM8:
                        return;
                    default:
                        return;
                }
            // Any key closes the pause picture and goes back to the state saved by onHide.
            case 1:
                this.state = savedState;
                Midlet.view.repaint();
                break;
        }
    }

    public final void update() {}
    
    public final void onShow() {}

    /**
     * Saves the current state before switching to 1, so the key press that closes the pause
     * picture restores it. The guard keeps a second call from overwriting savedState with 1, which would
     * trap the screen in state 1.
     */
    public final void onHide() {
        if(this.state != 1) {
            savedState = state;
            this.state = 1;
            Midlet.view.repaint();
        }
    }
}
