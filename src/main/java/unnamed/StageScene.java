/*
 * Holds one enemy sprite and one item drop for each row of the level layout and runs them each
 * frame. update retires each enemy whose health has reached zero, adds its score and spawns its
 * drop, and walks the enemies marked to walk. It hurts the player on contact at most once every
 * HURT_FRAMES per enemy while the shield is down, and collects the drops the player touches.
 * Health is lowered by GameScene's shots and bomb; this class only acts on it. When no enemy is
 * left visible, it sets resultCode and shows the level-clear screen.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The enemies of a level, one per row of its LevelData layout, {type, col, row, walks, speed},
 * with HP, damage and score from LevelData.enemyConfigs[type]; and the items they drop.
 */
public final class StageScene {
    // Frames between two hurts by the same enemy, one second at 25 frames a second
    private static final int HURT_FRAMES = 25;

    private Midlet game;
    public Sprite[] sprites;
    /**
     * Rows of {type, col, row, walks, speed}, one for each enemy.
     */
    private int[][] layout;
    private Creature[] drops;
    /**
     * The frame on which each enemy last hurt the player.
     */
    private int[] lastHurt;
    private int frame;

    public StageScene(Midlet game, int level) {
        this.game = game;
        // Levels are numbered from 1, so level 1 uses row 0 of levelLayouts.
        layout = LevelData.levelLayouts[level - 1];
        sprites = new Sprite[layout.length];
        drops = new Creature[layout.length];
        lastHurt = new int[layout.length];
        Image enemyImage = GameConstants.loadImage("enemy");
        Image objectImage = GameConstants.loadImage("object");
        for (int i = 0; i < layout.length; i++) {
            sprites[i] = new Sprite("/enemy.sprite", enemyImage);
            sprites[i].setPosition(layout[i][1] << 4, layout[i][2] << 4);
            // Column 0 of an enemyConfigs row is HP, 1 the damage dealt to the player and 2 the
            // score; maxHp keeps the starting HP.
            sprites[i].health = LevelData.enemyConfigs[layout[i][0]][0];
            sprites[i].maxHp = sprites[i].health;
            drops[i] = new Creature(game, objectImage);
            // Starting at -HURT_FRAMES lets the first contact hurt at once: on frame 1, 1 - (-25)
            // = 26, which is at least 25.
            lastHurt[i] = -HURT_FRAMES;
        }
    }

    public final void update() {
        frame++;
        Sprite player = game.world.player;
        boolean alive = false;
        for (int i = 0; i < sprites.length; i++) {
            Sprite enemy = sprites[i];
            // Hiding the enemy makes this branch run once, so the score and the drop are given
            // only once.
            if (enemy.isVisible() && enemy.health <= 0) {
                enemy.setVisible(false);
                GameConstants.score += LevelData.enemyConfigs[layout[i][0]][2];
                drops[i].spawn(enemy.getX(), enemy.getY());
            }
            if (enemy.isVisible()) {
                alive = true;
                if (layout[i][3] == 1) {
                    walk(enemy, player, layout[i][4]);
                }
                // An enemy that hurt the player on frame 40 can hurt again from frame 65 on.
                if (Sprite.collides(player, (byte) 0, enemy, (byte) 0) && frame - lastHurt[i] >= HURT_FRAMES
                        && game.world.shieldTime <= 0) {
                    GameConstants.hp -= LevelData.enemyConfigs[layout[i][0]][1];
                    lastHurt[i] = frame;
                }
            }
            Creature drop = drops[i];
            if (drop.active) {
                // The drop's sprite takes its position from posX/posY and its frame from state
                // each frame.
                drop.sprite.setPosition(drop.posX, drop.posY);
                drop.sprite.setFrame(drop.state);
                if (Sprite.collides(player, (byte) 0, drop.sprite, (byte) 0)) {
                    // itemType indexes stats, the same counts that GameScene.useItem spends.
                    GameConstants.stats[drop.itemType]++;
                    drop.active = false;
                }
            }
        }
        // alive is only set by a visible enemy, so an enemy killed this frame counts as gone, and
        // a layout with no rows clears the level on the first update. resultCode is 100 while
        // later levels remain and 2 after the last.
        if (!alive) {
            GameConstants.resultCode = game.level < LevelData.levelLayouts.length ? 100 : 2;
            game.showLevelClear();
        }
    }

    /**
     * Steps toward the player along the longer distance. Leaving the tile under the enemy's
     * centre needs MapView.canMove.
     */
    private void walk(Sprite enemy, Sprite player, int speed) {
        // For dx 10 and dy -30, |dx| is not larger, so the enemy moves up (1) by min(speed, 30); a
        // tie also moves vertically.
        int dx = player.getX() - enemy.getX();
        int dy = player.getY() - enemy.getY();
        int direction;
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? 3 : 2;
            // Limiting the step to the remaining distance stops the enemy on the player's axis
            // instead of passing it.
            speed = Math.min(speed, Math.abs(dx));
            dx = dx > 0 ? speed : -speed;
            dy = 0;
        } else {
            direction = dy > 0 ? 0 : 1;
            speed = Math.min(speed, Math.abs(dy));
            dy = dy > 0 ? speed : -speed;
            dx = 0;
        }
        // Adding 8, half a tile, finds the tile under the enemy's centre.
        int col = (enemy.getX() + 8) >> 4;
        int row = (enemy.getY() + 8) >> 4;
        int x = enemy.getX() + dx;
        int y = enemy.getY() + dy;
        // A move that stays within the tile is always allowed. For example, from x 20 (centre 28,
        // column 1) a step of 4 to the right brings the centre to 32, column 2, which needs
        // canMove(1, row, 3).
        if (((x + 8) >> 4) == col && ((y + 8) >> 4) == row || game.stage.canMove(col, row, direction)) {
            enemy.setPosition(x, y);
        }
    }

    /**
     * Drawn in map pixels shifted by the origin, as GameScene.paint does; dead enemies are
     * invisible and draw nothing, and drops draw only while active.
     */
    public final void paint(Graphics g) {
        g.translate(game.stage.originX, game.stage.originY);
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].paint(g);
            if (drops[i].active) {
                drops[i].sprite.paint(g);
            }
        }
        g.translate(-game.stage.originX, -game.stage.originY);
    }
}
