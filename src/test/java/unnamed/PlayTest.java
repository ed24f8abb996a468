/*
 * Plays levels through the game screen and checks loading, walking, map scrolling, shooting,
 * items, enemy damage, walkers and drops. Tests load a level with play, set tiles, counts and
 * health in shared GameConstants fields, then press keys or step frames and compare. Tiles are 16
 * pixels, so a tile index shifted left by 4 gives its pixel coordinate.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.main.Midlet;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest extends GameTestBase {
    @BeforeClass
    public static void startWithoutMusic() throws Exception {
        start(-7);
    }

    /** Loads a level as continuing does, and waits for the game screen. */
    private static void play(int level) throws Exception {
        // Level and scene 3 are set before showLoading; waiting for the first paint means input
        // reaches a drawn stage.
        midlet.level = (byte) level;
        GameConstants.currentScene = 3;
        midlet.showLoading();
        waitForScreen(MainMenu.class);
        waitFor(() -> midlet.stage.painted);
    }

    /** Puts the player on a tile, as if he had walked there. */
    private static void place(int col, int row) throws Exception {
        midlet.world.player.setPosition(col << 4, row << 4);
        // One frame lets the world recompute playerCol and playerRow; tile (2, 5) is pixels (32,
        // 80).
        frames(1);
    }

    @Test
    public void newGameStartsLevelOneFull() throws Exception {
        GameConstants.currentScene = 2;
        midlet.showTitle();
        // The title starts at item 0, so -5 takes the first item; the level begins with item
        // counts 3, 4 and 2 and full health.
        key(-5);
        waitForScreen(MainMenu.class);
        assertEquals(1, midlet.level);
        assertEquals(0, GameConstants.score);
        assertArrayEquals(new int[] {3, 4, 2}, GameConstants.stats);
        assertEquals(100, GameConstants.hp);
        assertEquals(2, midlet.world.playerCol);
        assertEquals(3, midlet.world.playerRow);
        assertEquals(LevelData.levelLayouts[0].length, midlet.enemies.sprites.length);
    }

    @Test
    public void everyLevelLoadsItsMapPlayerAndEnemies() throws Exception {
        for (int level = 1; level <= 16; level++) {
            play(level);
            int[][] layout = LevelData.levelLayouts[level - 1];
            assertEquals(layout.length, midlet.enemies.sprites.length);
            // Each layout row is one enemy with its type first, and column 0 of that type's config
            // is the maximum health given to sprite 0.
            assertEquals(LevelData.enemyConfigs[layout[0][0]][0], midlet.enemies.sprites[0].maxHp);
            assertEquals(midlet.gameScreen.levelCols, midlet.world.playerCol);
            assertEquals(midlet.gameScreen.levelRows, midlet.world.playerRow);
        }
    }

    @Test
    public void thePlayerWalksStopsAtTheWallAndTheMapFollows() throws Exception {
        play(6);
        place(2, 5);
        // keyPressed is called alone rather than through key; the player walks from x 32 to x 16,
        // tile 1, and ten more frames leave him there.
        Midlet.view.keyPressed(Canvas.KEY_NUM4);
        waitFor(() -> midlet.world.player.getX() == 16);
        frames(10);
        assertEquals(16, midlet.world.player.getX());
        assertEquals(1, midlet.world.playerCol);
        key(Canvas.KEY_NUM4);
        // At the left edge the map origin stays 0; moving right shifts it negative, and playerX is
        // the sprite x plus originX.
        assertEquals(0, midlet.stage.originX);
        Midlet.view.keyPressed(-4);
        waitFor(() -> midlet.stage.originX < 0);
        key(-4);
        assertEquals(midlet.world.player.getX() + midlet.stage.originX, midlet.world.playerX);
    }

    @Test
    public void shotsHurtByTheWeaponInHandAndAKillScoresAndDrops() throws Exception {
        play(6);
        Sprite boss = midlet.enemies.sprites[0];
        place(9, 3);
        key(Canvas.KEY_NUM5);
        // The boss starts at 10000; a shot with weapon 0 takes 100, two NUM3 presses select weapon
        // 2 whose shot takes 400 more, and a third wraps to 0.
        waitFor(() -> boss.health == 10000 - 100);
        key(Canvas.KEY_NUM3);
        key(Canvas.KEY_NUM3);
        assertEquals(2, GameConstants.weaponIndex);
        key(-5);
        waitFor(() -> boss.health == 10000 - 500);
        key(Canvas.KEY_NUM3);
        assertEquals(0, GameConstants.weaponIndex);
        int score = GameConstants.score;
        // Health 1 makes the next shot kill, adding 100 to the score and placing the first drop at
        // tile (9, 5), pixels (144, 80).
        boss.health = 1;
        key(Canvas.KEY_NUM5);
        waitFor(() -> !boss.isVisible());
        assertEquals(score + 100, GameConstants.score);
        Creature drop = ((Creature[]) field(midlet.enemies, "drops"))[0];
        assertEquals(9 << 4, drop.posX);
        assertEquals(5 << 4, drop.posY);
    }

    @Test
    public void itemsAreUsedOnlyWhileTheirCountLasts() throws Exception {
        play(6);
        GameConstants.stats[0] = 1;
        GameConstants.stats[1] = 1;
        GameConstants.hp = 70;
        // NUM0 heals 70 to 100 and uses up stats[1], so the second press changes nothing; STAR
        // likewise takes 500 from sprite 0 only once.
        key(Canvas.KEY_NUM0);
        assertEquals(100, GameConstants.hp);
        GameConstants.hp = 70;
        key(Canvas.KEY_NUM0);
        assertEquals(70, GameConstants.hp);
        assertEquals(0, GameConstants.stats[1]);
        key(Canvas.KEY_STAR);
        assertEquals(10000 - 500, midlet.enemies.sprites[0].health);
        key(Canvas.KEY_STAR);
        assertEquals(10000 - 500, midlet.enemies.sprites[0].health);
        waitFor(() -> !GameConstants.showObject0 && !GameConstants.showObject1);
    }

    @Test
    public void anEnemyHurtsOnceASecondButNotThroughTheShield() throws Exception {
        play(6);
        GameConstants.hp = 100;
        GameConstants.stats[2] = 1;
        place(9, 5);
        // Touching the enemy at tile (9, 5) costs 5 health, and 15 frames later no second hit has
        // come; after POUND raises the shield, 60 frames cost nothing.
        waitFor(() -> GameConstants.hp == 95);
        frames(15);
        assertEquals(95, GameConstants.hp);
        waitFor(() -> GameConstants.hp == 90);
        key(Canvas.KEY_POUND);
        assertEquals(0, GameConstants.stats[2]);
        waitFor(() -> midlet.world.topLayer.isVisible());
        frames(60);
        assertEquals(90, GameConstants.hp);
    }

    @Test
    public void walkersComeTowardThePlayer() throws Exception {
        play(1);
        Sprite walker = midlet.enemies.sprites[1];
        int before = Math.abs(walker.getX() - midlet.world.player.getX());
        frames(5);
        assertTrue(Math.abs(walker.getX() - midlet.world.player.getX()) < before);
        assertEquals(6 << 4, midlet.enemies.sprites[0].getX());
    }

    @Test
    public void aDropIsPickedUpWhenWalkedOver() throws Exception {
        play(6);
        Creature drop = ((Creature[]) field(midlet.enemies, "drops"))[0];
        // spawn is repeated until the drop is active; standing on its tile (2, 5) should pick it
        // up, raising its count from 0 to 1.
        while (!drop.active) {
            drop.spawn(2 << 4, 5 << 4);
        }
        GameConstants.stats[drop.itemType] = 0;
        place(2, 5);
        waitFor(() -> !drop.active);
        assertEquals(1, GameConstants.stats[drop.itemType]);
        // The HUD shows the item's icon again.
        waitFor(() -> new boolean[] {GameConstants.showObject0, GameConstants.showObject1,
                GameConstants.showObject2}[drop.itemType]);
    }
}
