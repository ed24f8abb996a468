/*
 * Runs the player character each frame. The key handlers set held-direction flags, fire shots and
 * use items. update turns the flags into four-pixel steps that start only on a tile boundary and
 * are checked with game.stage.canMove, moves up to eight pooled shots and counts down the shield.
 * follow then scrolls game.stage's origin around the player. HP, weapon index and item counts live
 * in GameConstants, where StageScene also lowers HP and adds picked-up items, and player.health is
 * copied from GameConstants.hp on each update.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player: walks tile by tile, fires along the way it faces, changes weapons and uses items.
 * Directions follow MapView.canMove: 0 down, 1 up, 2 left, 3 right.
 */
public final class GameScene {
    /**
     * DX and DY give the unit step for each direction index; for example, index 3 (right) adds 1
     * to x and 0 to y.
     */
    private static final int[] DX = {0, 0, -1, 1};
    private static final int[] DY = {1, -1, 0, 0};
    // Damage of a shot for each of the three weapons
    private static final int[] WEAPON_DAMAGE = {100, 200, 400};
    /**
     * Four steps of 4 pixels cover one 16-pixel tile, so the player lands back on (x & 15) == 0,
     * where update chooses the next step; a speed that does not divide 16 would never land there
     * again.
     */
    private static final int SPEED = 4;
    /**
     * Shots move 8 pixels a frame, twice the walking speed.
     */
    private static final int SHOT_SPEED = 8;
    private static final int BOMB_DAMAGE = 500;
    /**
     * HP restored by item 1, capped at player.maxHp in useItem: from 70 with maxHp 100, one use
     * gives 100, not 120.
     */
    private static final int HEAL = 50;
    // Frames the shield lasts, 10 seconds at 25 frames a second
    private static final int SHIELD_FRAMES = 250;

    private Midlet game;
    public Sprite player;
    public Sprite topLayer;
    public HudScreen hud;
    public int playerCol;
    public int playerRow;
    public int playerX;
    public int playerY;
    public boolean upPressed;
    public boolean downPressed;
    public boolean leftPressed;
    public boolean rightPressed;
    public int shieldTime;
    /**
     * The last direction pressed; it is kept when keys are released, so a shot fired while
     * standing still goes the way the player last faced, which is down (0) at the start.
     */
    private int facing;
    /**
     * The step in progress, or -1 when standing; it changes only on a tile boundary, so a step
     * already begun finishes even after its key is released.
     */
    private int moving = -1;
    /**
     * shots and shotDirs are parallel: shotDirs[i] is the direction of shots[i], and an invisible
     * shot marks a free slot.
     */
    private Sprite[] shots = new Sprite[8];
    private int[] shotDirs = new int[8];

    public GameScene(Midlet game, int col, int row) {
        this.game = game;
        player = new Sprite("/hero.sprite", GameConstants.loadImage("hero"));
        player.maxHp = 100;
        // Tile to pixel: col << 4 is col * 16, so column 3 starts at x 48.
        player.setPosition(col << 4, row << 4);
        playerCol = col;
        playerRow = row;
        topLayer = new Sprite("/shield.sprite", GameConstants.loadImage("shield"));
        topLayer.setVisible(false);
        Image shotImage = GameConstants.loadImage("bullet");
        for (int i = 0; i < shots.length; i++) {
            shots[i] = new Sprite("/bullet.sprite", shotImage);
            shots[i].setVisible(false);
        }
        // A new game, or a game lost with no HP left, starts full.
        if (GameConstants.resetPlayer || GameConstants.hp <= 0) {
            GameConstants.hp = player.maxHp;
            GameConstants.weaponIndex = 0;
            GameConstants.resetPlayer = false;
        }
        // The shared HP is kept between levels unless the reset above fills it.
        player.health = GameConstants.hp;
        hud = new HudScreen(game);
        // follow runs here so the map origin and playerX/playerY are set before the first paint.
        follow();
    }

    public final void keyPressed(int keyCode) {
        // Each negative code is paired with a keypad key: -1 to -4 move, -5 fires, -6 opens the
        // in-game menu and -7 pauses.
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                upPressed = true;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                downPressed = true;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                leftPressed = true;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                rightPressed = true;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                fire();
                break;
            case Canvas.KEY_NUM3:
                // Cycles through the three weapons: from index 2, (2 + 1) % 3 gives 0.
                GameConstants.weaponIndex = (GameConstants.weaponIndex + 1) % WEAPON_DAMAGE.length;
                break;
            case Canvas.KEY_STAR:
                useItem(0);
                break;
            case Canvas.KEY_NUM0:
                useItem(1);
                break;
            case Canvas.KEY_POUND:
                useItem(2);
                break;
            case -6:
                // Scene 3 is set before the in-game menu opens, the same value ShopScreen sets
                // before its settings and help pages.
                GameConstants.currentScene = 3;
                game.showShop();
                break;
            case -7:
                // Pauses by calling onHide on the current game screen.
                game.gameScreen.onHide();
                break;
        }
    }

    /**
     * Only the direction flags need clearing; firing, weapon change and items act once on the
     * press.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                upPressed = false;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                downPressed = false;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                leftPressed = false;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                rightPressed = false;
                break;
        }
    }

    private void fire() {
        // The first free slot is used; with all eight shots in flight, the press does nothing.
        for (int i = 0; i < shots.length; i++) {
            if (!shots[i].isVisible()) {
                // Shots start 6 pixels right of and below the player's top-left corner.
                shots[i].setPosition(player.getX() + 6, player.getY() + 6);
                shots[i].setVisible(true);
                shotDirs[i] = facing;
                return;
            }
        }
    }

    /**
     * Item 0 is a bomb that hurts every enemy on screen, 1 heals, 2 is a shield. Each use takes
     * one from its count, and does nothing when none is left.
     */
    private void useItem(int item) {
        // stats holds the count of each item, indexed like the item argument.
        if (GameConstants.stats[item] <= 0) {
            return;
        }
        GameConstants.stats[item]--;
        if (item == 0) {
            Sprite[] enemies = game.enemies.sprites;
            for (int i = 0; i < enemies.length; i++) {
                // Adding the origin gives screen coordinates; an enemy is hit when its 16-pixel
                // box reaches into the game area, so x = -10 counts and x = -16 does not.
                int x = enemies[i].getX() + game.stage.originX;
                int y = enemies[i].getY() + game.stage.originY;
                if (x > -16 && x < GameConstants.screenWidth && y > -16 && y < GameConstants.gameAreaHeight) {
                    enemies[i].health -= BOMB_DAMAGE;
                }
            }
        } else if (item == 1) {
            GameConstants.hp = Math.min(player.maxHp, GameConstants.hp + HEAL);
        } else {
            shieldTime = SHIELD_FRAMES;
        }
    }

    public final void update() {
        // Checked first, so nothing moves once HP is gone.
        if (GameConstants.hp <= 0) {
            // Game over: saved, then the main menu; the level starts again with full HP.
            GameConstants.resetPlayer = true;
            GameConstants.currentScene = 2;
            // Saved with resetPlayer set, so the next GameScene constructor refills HP and resets
            // the weapon.
            game.saveGame();
            game.showTitle();
            return;
        }
        int x = player.getX();
        int y = player.getY();
        // A new step is chosen only on a whole tile.
        if ((x & 15) == 0 && (y & 15) == 0) {
            // On a boundary, x >> 4 is the exact column, for example 48 >> 4 = 3.
            playerCol = x >> 4;
            playerRow = y >> 4;
            // When several keys are held, down wins over up, up over left, and left over right.
            int direction = downPressed ? 0 : upPressed ? 1 : leftPressed ? 2 : rightPressed ? 3 : -1;
            if (direction >= 0) {
                facing = direction;
            }
            // With no key held, or when the way is blocked, the player stands; facing still turns,
            // so the player can aim at a wall.
            moving = direction >= 0 && game.stage.canMove(playerCol, playerRow, direction) ? direction : -1;
        }
        if (moving >= 0) {
            // For example, moving right from x 32 passes 36, 40 and 44 and reaches 48, where the
            // next step is chosen.
            player.setPosition(x + DX[moving] * SPEED, y + DY[moving] * SPEED);
        }
        // follow runs after the move, so the shot screen tests below use this frame's origin.
        follow();
        for (int i = 0; i < shots.length; i++) {
            if (shots[i].isVisible()) {
                moveShot(shots[i], shotDirs[i]);
            }
        }
        if (shieldTime > 0) {
            shieldTime--;
        }
        // The shield shows while any frames remain, 250 frames after item 2 is used.
        topLayer.setVisible(shieldTime > 0);
        // topLayer is placed in screen coordinates from playerX/playerY, which follow has just
        // set, not in map pixels like the player.
        topLayer.setPosition(playerX - 4, playerY - 4);
        // Copied every frame so that HP lost to enemies in StageScene reaches the player sprite.
        player.health = GameConstants.hp;
        // Each flag is true while at least one of that item is left.
        GameConstants.showObject0 = GameConstants.stats[0] > 0;
        GameConstants.showObject1 = GameConstants.stats[1] > 0;
        GameConstants.showObject2 = GameConstants.stats[2] > 0;
    }

    /**
     * Moves a shot; it goes when it leaves the screen or hits a live enemy, which it hurts by the
     * damage of the weapon in hand.
     */
    private void moveShot(Sprite shot, int direction) {
        // The shot moves first and is tested afterwards, so it can leave the screen or hit an
        // enemy in the same frame.
        shot.setPosition(shot.getX() + DX[direction] * SHOT_SPEED, shot.getY() + DY[direction] * SHOT_SPEED);
        int x = shot.getX() + game.stage.originX;
        int y = shot.getY() + game.stage.originY;
        // Checked in screen coordinates: a shot at x = screenWidth stays, and one 8 pixels further
        // is removed.
        if (x < 0 || x > GameConstants.screenWidth || y < 0 || y > GameConstants.gameAreaHeight) {
            shot.setVisible(false);
            return;
        }
        Sprite[] enemies = game.enemies.sprites;
        for (int i = 0; i < enemies.length; i++) {
            // Only enemies with HP above zero are hit, and only the first one found; the damage is
            // that of the weapon held at impact, not when the shot was fired.
            if (enemies[i].health > 0 && Sprite.collides(shot, (byte) 0, enemies[i], (byte) 0)) {
                enemies[i].health -= WEAPON_DAMAGE[GameConstants.weaponIndex];
                shot.setVisible(false);
                return;
            }
        }
    }

    /**
     * Scrolls the map's origin to keep the player in view, clamped as in MapView's constructor.
     */
    private void follow() {
        MapView map = game.stage;
        // The origin centres the player and is then clamped: with screenWidth 240 and player x 50,
        // 120 - 50 = 70 becomes 0, so the left map edge stays at the screen edge.
        map.originX = clamp((GameConstants.screenWidth >> 1) - player.getX(), GameConstants.screenWidth,
                (map.map.layers[0].length - 1) * map.tileWidth);
        map.originY = clamp((GameConstants.gameAreaHeight >> 1) - player.getY(), GameConstants.gameAreaHeight,
                (map.map.layers[0][0].length - 1) * map.tileHeight);
        playerX = player.getX() + map.originX;
        playerY = player.getY() + map.originY;
    }

    /**
     * Keeps origin between -(span - view) and 0; for example, -500 with view 240 and span 640
     * becomes -400. When span is smaller than view, the second test always passes and the result
     * is the positive view - span.
     */
    private static int clamp(int origin, int view, int span) {
        origin = origin >= 0 ? 0 : origin;
        return origin <= -(span - view) ? -(span - view) : origin;
    }

    public final void paint(Graphics g) {
        // Sprites hold map pixels, so drawing is shifted by the origin and shifted back
        // afterwards, leaving later drawing unaffected.
        g.translate(game.stage.originX, game.stage.originY);
        player.paint(g);
        for (int i = 0; i < shots.length; i++) {
            shots[i].paint(g);
        }
        g.translate(-game.stage.originX, -game.stage.originY);
    }
}
