/*
 * Draws the in-game heads-up display along the bottom of the screen. A UI sprite is drawn first,
 * and its numbered parts give the anchor points for an HP bar, the current weapon frame and up to
 * three item icons, each limited to its own clip rectangle. Every value shown is read on each
 * render call from static GameConstants fields and from the player's maxHp through the midlet, and
 * the input, show, hide and update methods do nothing.
 */
package unnamed;

import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudScreen implements GameScreen {
    private Sprite hudSprite;

    private Image[] icons;
    private Midlet midlet;
    private Image hpIcon;
    private Image gunIcon;
    private int gunIconWidth;

    public HudScreen(Midlet midlet) {
        this.icons = new Image[3];
        this.midlet = midlet;

        this.hudSprite = new Sprite("/ui/UI.sprite", GameConstants.loadImage("ui/UI"));
        
        for (int i = 0; i < icons.length; i++) {
            icons[i] = GameConstants.loadImage("ui/obj" + i);
        }
        
        // Anchors the sprite so its bottom edge meets the bottom of the screen.
        hudSprite.setPosition(0, GameConstants.screenHeight - hudSprite.getHeight());
        
        hpIcon = GameConstants.loadImage("Menu/hp");
        gunIcon = GameConstants.loadImage("Menu/gun");
        // The gun image is handled as three equal frames side by side, and integer division drops
        // any leftover pixels.
        gunIconWidth = gunIcon.getWidth() / 3;
    }

    public final void render(Graphics g) {
        g.setFont(GameConstants.font);
        hudSprite.paint(g);
        
        // Width of the HP bar scaled by current HP over maximum HP
        int hpWidth = 100 * GameConstants.hp / midlet.world.player.maxHp * hpIcon.getWidth() / 100;
        // Clipping to hpWidth reveals only the left part of the full bar image. Example: hp 30,
        // maxHp 120 and icon width 80 give 3000/120 = 25, then 25*80/100 = 20 pixels. maxHp must
        // not be zero.
        g.setClip(hudSprite.getPartX(3) + 1, hudSprite.getPartY(3) + 1, hpWidth, hudSprite.getPartHeight(3));
        g.drawImage(hpIcon, hudSprite.getPartX(3) + 1, hudSprite.getPartY(3) + 1, Graphics.LEFT | Graphics.TOP);
        
        g.setClip(hudSprite.getPartX(4) + 4, hudSprite.getPartY(4) - 1, gunIconWidth, gunIcon.getHeight());
        // Shifting the image left by weaponIndex frames puts that frame under the clip window.
        // With a 90-pixel image and weaponIndex 2, the image starts 60 pixels left of the window.
        g.drawImage(gunIcon, hudSprite.getPartX(4) + 4 - GameConstants.weaponIndex * gunIconWidth, 
                hudSprite.getPartY(4) - 1, Graphics.LEFT | Graphics.TOP);
        
        // Each flag shows one icon in a fixed sprite part: showObject2 puts icons[2] in part 0,
        // showObject0 puts icons[0] in part 2, and showObject1 puts icons[1] in part 1.
        if (GameConstants.showObject2) {
            g.setClip(hudSprite.getPartX(0) - 1, hudSprite.getPartY(0), icons[1].getWidth(), icons[0].getHeight());
            g.drawImage(icons[2], hudSprite.getPartX(0) - 1, hudSprite.getPartY(0), Graphics.LEFT | Graphics.TOP);
        }
        
        if (GameConstants.showObject0) {
            g.setClip(hudSprite.getPartX(2), hudSprite.getPartY(2), icons[0].getWidth(), icons[0].getHeight());
            g.drawImage(icons[0], hudSprite.getPartX(2), hudSprite.getPartY(2), Graphics.LEFT | Graphics.TOP);
        }
        
        if (GameConstants.showObject1) {
            g.setClip(hudSprite.getPartX(1), hudSprite.getPartY(1), icons[2].getWidth(), icons[1].getHeight());
            g.drawImage(icons[1], hudSprite.getPartX(1), hudSprite.getPartY(1), Graphics.LEFT | Graphics.TOP);
        }
        
        // Restores the full-screen clip so that later drawing with this Graphics is not cut to the
        // last icon rectangle.
        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    public final void onShow() {
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onHide() {
    }

    public final void update() {
    }
}
