/*
 * Runs the title menu. render draws either the pause picture or one of three pages. onKeyPressed
 * moves a selection over seven items, switches between pages, or hands control to the midlet to
 * start or load a game, open options, help or an info screen, or quit. The item list is one tall
 * image drawn through a window one item high, so selectedIndex alone decides which item is
 * visible. onHide and the key handler save and restore stateId, so the page under the pause
 * picture comes back after it.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu. screenId 1 is the item list, 2 is the exit prompt and 3 is the exit page. stateId 1
 * shows the pause picture over whichever screen is current.
 */
public final class MenuScreen implements GameScreen {
    private Midlet midlet;
    private Image menuBackground;
    private Image backImage;
    private Image menuSprite;
    /**
     * Set to 1 by a backward or forward selection key, and cleared by the next key release.
     */
    private int upPressed = 0;
    private int downPressed = 0;
    private int screenId;
    private int stateId;
    /**
     * The stateId that was in effect before onHide switched to the pause picture.
     */
    private int previousState;
    /**
     * Top y of the window that shows the selected menu item.
     */
    private int menuTop;
    private int itemHeight;
    private int itemWidth;
    /**
     * Stays within 0 to 6, one value per item in the menu image, because the movement keys wrap at
     * both ends.
     */
    private int selectedIndex;

    public MenuScreen(Midlet midlet) {
        this.midlet = midlet;
        this.menuBackground = GameConstants.loadImage("Menu/MenuBJ");
        this.backImage = GameConstants.loadImage("back");
        this.menuSprite = GameConstants.loadImage("Menu/menu");
        this.itemWidth = menuSprite.getWidth();
        // The menu image holds seven items stacked vertically
        this.itemHeight = menuSprite.getHeight() / 7;
        // The item strip sits a fixed distance above the bottom edge.
        this.menuTop = GameConstants.screenHeight - 42;
        // Starting with screenId 1 and stateId 0 makes the item list the first page drawn.
        this.screenId = 1;
        this.stateId = 0;
    }

    public final void render(Graphics g) {
        switch (stateId) {
            case 0:
                switch (screenId) {
                    case 1:
                        // The clip is reset first so that the black fill and the background cover
                        // the whole screen, whatever clip earlier drawing left behind.
                        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        g.setColor(0x000000);
                        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        g.drawImage(menuBackground, 0, 0, 0);
                        // A window one item tall, centred horizontally, with its top at menuTop.
                        g.setClip((GameConstants.screenWidth >> 1) - (itemWidth >> 1), 
                                menuTop, itemWidth, itemHeight);
                        // The whole image is drawn shifted up by selectedIndex items, so only that
                        // item falls inside the window. With itemHeight 20 and selectedIndex 3,
                        // the image's top is at menuTop - 60.
                        g.drawImage(menuSprite, GameConstants.screenWidth >> 1, 
                                menuTop - selectedIndex * itemHeight, Graphics.HCENTER | Graphics.TOP);
                        // Restores the full clip so that later drawing is not cut to the item
                        // window.
                        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        break;
                        
                    case 2:
                        g.setColor(0x000000);
                        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        g.setColor(0xffffff);
                        g.drawString("是否退出游戏？", 
                                (GameConstants.screenWidth >> 1), 
                                ((GameConstants.screenHeight >> 1) - 10), 
                                Graphics.HCENTER | Graphics.TOP);
                        // The left label goes with key -6 and the right label with key -7 in the
                        // screenId 2 key handler.
                        g.drawString("是", 1, 
                                GameConstants.screenHeight - 1, 
                                Graphics.LEFT | Graphics.BOTTOM);
                        g.drawString("否", GameConstants.screenWidth - 1, 
                                GameConstants.screenHeight - 1, 
                                Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                        
                    case 3:
                        g.setColor(0x000000);
                        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        g.drawImage(backImage, GameConstants.screenWidth >> 1, 
                                GameConstants.screenHeight >> 1, 
                                Graphics.HCENTER | Graphics.VCENTER);
                        g.setColor(0xffffff);
                        g.drawString("更多精彩游戏", (GameConstants.screenWidth >> 1), 
                                (GameConstants.screenHeight >> 1) - 20 - 10, 
                                Graphics.HCENTER | Graphics.TOP);
                        g.drawString("尽在游戏频道", (GameConstants.screenWidth >> 1), 
                                (GameConstants.screenHeight >> 1) - 10, 
                                Graphics.HCENTER | Graphics.TOP);
                        g.drawString("wap.portal.example", (GameConstants.screenWidth >> 1), 
                                (GameConstants.screenHeight >> 1) + 10, 
                                Graphics.HCENTER | Graphics.TOP);
                        // Here too key -6 is the left action and key -7 the right one, as handled
                        // for screenId 3.
                        g.drawString("确定", 1, 
                                GameConstants.screenHeight - 1, 
                                Graphics.LEFT | Graphics.BOTTOM);
                        g.drawString("退出", GameConstants.screenWidth - 1, 
                                GameConstants.screenHeight - 1, 
                                Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                }
                break;
                
            case 1:
                AudioManager.drawPause(g);
                break;
        }
    }

    public final void onShow() {
    }

    public final void onKeyPressed(int keyCode) {
        switch (stateId) {
            case 0:
                switch (screenId) {
                    case 1:
                        switch (keyCode) {
                            // Moves the selection back one item, wrapping from 0 to 6. For
                            // example, 0 becomes 6 and 4 becomes 3.
                            case -3:
                            case Canvas.KEY_NUM4:
                                if (selectedIndex == 0) {
                                    selectedIndex = 6;
                                } else {
                                    selectedIndex--;
                                }
                                upPressed = 1;
                                return;
                                
                            // Moves the selection forward one item, wrapping from 6 to 0.
                            case -4:
                            case Canvas.KEY_NUM6:
                                if (selectedIndex == 6) {
                                    selectedIndex = 0;
                                } else {
                                    selectedIndex++;
                                }
                                downPressed = 1;
                                return;
                                
                            // Any of these three keys activates the item at selectedIndex.
                            case -6:
                            case -5:
                            case Canvas.KEY_NUM5:
                                switch (selectedIndex) {
                                    case 0:
                                        // A new game always starts at level 0 and mode 1, and any
                                        // saved progress is reset before the level starts.
                                        midlet.level = 0;
                                        midlet.mode = 1;
                                        // The music is stopped first, but only when it is
                                        // on.
                                        if (Midlet.view.musicEnabled) {
                                            Midlet.view.stopMusic();
                                        }
                                        midlet.saveGame();
                                        // The scene is set to 3 before showLoading, the same order
                                        // used by both paths of item 1.
                                        GameConstants.currentScene = 3;
                                        midlet.showLoading();
                                        return;
                                        
                                    case 1:
                                        // If loading fails, play falls back to mode 1, and level
                                        // keeps whatever value it already had.
                                        if (midlet.loadGame()) {
                                            GameConstants.currentScene = 3;
                                            midlet.showLoading();
                                            return;
                                        }
                                        midlet.mode = 1;
                                        GameConstants.currentScene = 3;
                                        midlet.showLoading();
                                        return;
                                        
                                    // Unlike help, options leaves currentScene unchanged.
                                    case 2:
                                        midlet.showOptions();
                                        return;
                                        
                                    case 3:
                                        GameConstants.currentScene = 2;
                                        midlet.showHelp();
                                        return;
                                        
                                    // The platform request runs first. A
                                    // ConnectionNotFoundException is only printed, so the app
                                    // closes whether or not the request succeeded.
                                    case 4:
                                        try {
                                            midlet.platformRequest("http://games.portal.example/gamecms/go/jpgd");
                                        } catch (ConnectionNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // Every exit path in this class clears
                                        // AudioManager.running before notifyDestroyed.
                                        AudioManager.running = false;
                                        midlet.notifyDestroyed();
                                        return;
                                        
                                    case 5:
                                        // Each selection of this item builds a new InfoScreen.
                                        Midlet.view.setScreen(new InfoScreen(midlet));
                                        return;
                                        
                                    case 6:
                                        // Only the page changes here, and the exit prompt appears
                                        // on the next render.
                                        screenId = 2;
                                        return;
                                }
                                return;
                        }
                        // Key codes not listed above reach this break and change nothing.
                        break;
                        
                    case 2:
                        switch (keyCode) {
                            // Key -7 goes back to the item list, and key -6 confirms and opens the
                            // exit page.
                            case -7:
                                screenId = 1;
                                return;
                            case -6:
                                screenId = 3;
                                return;
                        }
                        break;
                        
                    case 3:
                        switch (keyCode) {
                            // Key -7 quits at once. Key -6 makes the same platform request as item
                            // 4 and then quits, so both keys end the app.
                            case -7:
                                AudioManager.running = false;
                                midlet.notifyDestroyed();
                                return;
                            case -6:
                                try {
                                    midlet.platformRequest("http://games.portal.example/gamecms/go/jpgd");
                                } catch (ConnectionNotFoundException e) {
                                    e.printStackTrace();
                                }
                                AudioManager.running = false;
                                midlet.notifyDestroyed();
                                return;
                        }
                        break;
                }
                break;
                
            case 1:
                // Any key closes the pause picture and restores the state saved in onHide.
                stateId = previousState;
                Midlet.view.repaint();
                break;
        }
    }

    /**
     * Any key release clears both flags, not only the flag set by the key being released.
     */
    public final void onKeyReleased(int keyCode) {
        if (upPressed == 1) {
            upPressed = 0;
        }
        if (downPressed == 1) {
            downPressed = 0;
        }
    }

    public final void update() {
    }

    public final void onHide() {
        // Remember the current state so a key press can restore it
        if (stateId != 1) {
            // The guard stops a repeated onHide from storing 1 in previousState, which would leave
            // a later key press still on the pause picture.
            previousState = stateId;
            stateId = 1;
            Midlet.view.repaint();
        }
    }
}
