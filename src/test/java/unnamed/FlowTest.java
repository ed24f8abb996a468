/*
 * Plays the real MIDlet through GameTestBase in a single emulator started with music on, pressing
 * keys and setting GameConstants fields directly. The tests cover clearing a level, the last
 * level, game over, the in-game menu, pause with music, and how new game and continue use the
 * save. The tests share the running MIDlet and its static state, so each first reaches a known
 * point through fromMainMenu or play.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class FlowTest extends GameTestBase {
    @BeforeClass
    public static void startWithMusic() throws Exception {
        start(-6);
    }

    /** Takes a main-menu item: 0 new game, 1 continue. */
    private static void fromMainMenu(int item) throws Exception {
        // Scene 2 is set before showTitle, as the game code does.
        GameConstants.currentScene = 2;
        midlet.showTitle();
        if (item == 1) {
            // Moves to the continue entry before confirming.
            key(-4);
        }
        key(-5);
        waitForScreen(MainMenu.class);
        // Waiting for the stage to be painted ensures the level has been built before the test
        // goes on.
        waitFor(() -> midlet.stage.painted);
    }

    private static void play(int level) throws Exception {
        fromMainMenu(0);
        // Starts a new game, overwrites the level and saves it, so that continue loads that level
        // without clearing the ones before it.
        midlet.level = (byte) level;
        midlet.saveGame();
        fromMainMenu(1);
    }

    private static void killAll() {
        for (Sprite enemy : midlet.enemies.sprites) {
            // Zero health is enough: StageScene.update hides each enemy, and the level clears once
            // none is visible.
            enemy.health = 0;
        }
    }

    @Test
    public void aClearedLevelShowsTheResultAndTheNextKeepsHpAndItems() throws Exception {
        fromMainMenu(0);
        // Set before the level ends, to check that they carry over into the next level.
        GameConstants.hp = 77;
        GameConstants.stats[0] = 1;
        killAll();
        waitForScreen(LevelClearScreen.class);
        // 100 because level 1 is below LevelData.levelLayouts.length.
        assertEquals(100, GameConstants.resultCode);
        assertTrue(GameConstants.score > 0);
        key(-6);
        waitForScreen(MainMenu.class);
        waitFor(() -> midlet.stage.painted);
        assertEquals(2, midlet.level);
        assertEquals(LevelData.levelLayouts[1].length, midlet.enemies.sprites.length);
        assertEquals(77, GameConstants.hp);
        assertArrayEquals(new int[] {1, 4, 2}, GameConstants.stats);
    }

    @Test
    public void theLastLevelEndsOnTheMainMenu() throws Exception {
        play(16);
        killAll();
        waitForScreen(LevelClearScreen.class);
        // 2 because this was the last level.
        assertEquals(2, GameConstants.resultCode);
        // The select key leaves the result screen in place; only the left soft key moves on.
        key(-5);
        assertTrue(screen() instanceof LevelClearScreen);
        key(-6);
        waitForScreen(MenuScreen.class);
        assertEquals(2, GameConstants.currentScene);
    }

    @Test
    public void gameOverSavesAndContinueRestartsTheLevelFull() throws Exception {
        play(3);
        // With no HP left, GameScene.update saves the game and goes to the title.
        GameConstants.hp = 0;
        waitForScreen(MenuScreen.class);
        assertEquals(2, GameConstants.currentScene);
        // The level field is changed so that the check below shows continue loading the saved
        // level 3; HP is full because the game over set resetPlayer.
        midlet.level = 9;
        fromMainMenu(1);
        assertEquals(3, midlet.level);
        assertEquals(100, GameConstants.hp);
    }

    @Test
    public void theInGameMenuResumesOpensSettingsAndHelpAndSaves() throws Exception {
        play(5);
        GameScreen game = screen();
        // A known position, to check that resuming from the menu keeps it.
        midlet.world.player.setPosition(48, 64);
        key(-6);
        waitForScreen(ShopScreen.class);
        assertEquals(3, GameConstants.currentScene);
        key(-5);
        assertSame(game, screen());
        assertEquals(48, midlet.world.player.getX());
        key(-6);
        // One entry down is settings.
        key(Canvas.KEY_NUM8);
        key(-6);
        waitForScreen(OptionsScreen.class);
        key(-7);
        waitForScreen(ShopScreen.class);
        // Back in the menu, two entries down and 5 open help.
        key(-2);
        key(-2);
        key(Canvas.KEY_NUM5);
        waitForScreen(HelpScreen.class);
        key(-7);
        waitForScreen(ShopScreen.class);
        // Set before the save made by return to main menu, then changed afterwards, so the
        // expected {0, 9, 2} shows continue restoring the saved counts.
        GameConstants.stats[0] = 0;
        GameConstants.stats[1] = 9;
        // Up wraps to the last entry, return to main menu.
        key(-1);
        key(-5);
        waitForScreen(MenuScreen.class);
        assertEquals(2, GameConstants.currentScene);
        GameConstants.stats[1] = 0;
        midlet.level = 1;
        fromMainMenu(1);
        assertEquals(5, midlet.level);
        assertArrayEquals(new int[] {0, 9, 2}, GameConstants.stats);
    }

    @Test
    public void pauseStopsTheMusicAndAKeyResumesBoth() throws Exception {
        fromMainMenu(0);
        Midlet.view.musicEnabled = true;
        Midlet.view.startMusic();
        GameScreen game = screen();
        // -7 pauses the game screen, which must show the pause picture and stop the music.
        key(-7);
        assertTrue(showsPause(game));
        assertTrue(musicState() != Player.STARTED);
        int x = midlet.world.player.getX();
        // Only a press, with no release; the player must not move, so this press only ends the
        // pause and restarts the music.
        Midlet.view.keyPressed(-4);
        frames(5);
        assertEquals(x, midlet.world.player.getX());
        assertFalse(showsPause(game));
        assertEquals(Player.STARTED, musicState());
        // The canvas being hidden must also pause the game.
        Midlet.view.hideNotify();
        assertTrue(showsPause(game));
        // Ends the pause, leaving the game running for the next test.
        key(-4);
    }

    @Test
    public void newGameResetsTheSaveSoContinueStartsANewGame() throws Exception {
        // After play(7) has saved level 7, new game must reset the save, so continue gives level 1
        // and score 0 despite the fields being set to 7 and 5.
        play(7);
        fromMainMenu(0);
        GameConstants.score = 5;
        midlet.level = 7;
        fromMainMenu(1);
        assertEquals(1, midlet.level);
        assertEquals(0, GameConstants.score);
    }

    @Test
    public void continueWithoutASaveLoadsTheMidletsLevel() throws Exception {
        // With no save record, continue keeps midlet.level and sets mode to 1.
        RecordStore.deleteRecordStore("saveGame");
        midlet.level = 4;
        midlet.mode = 0;
        fromMainMenu(1);
        assertEquals(4, midlet.level);
        assertEquals(1, midlet.mode);
    }
}
