/*
 * Drives the title menu by key presses and checks each choice: music toggling, item wrapping, help
 * scroll limits, about, the exit prompt, the pause picture and a new game. The class starts once
 * with -7, leaving music off, and each test resets scene 2 and shows the title so counting starts
 * at item 0. State is read from named private fields via field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest extends GameTestBase {
    @BeforeClass
    public static void startWithoutMusic() throws Exception {
        start(-7);
    }

    @Before
    public void toMainMenu() throws Exception {
        GameConstants.currentScene = 2;
        midlet.showTitle();
    }

    /** Moves to an item from the first with the right key, and takes it. */
    private static void choose(int item) throws Exception {
        for (int i = 0; i < item; i++) {
            key(-4);
        }
        key(-5);
    }

    @Test
    public void noLeavesTheMusicOffOnTheMainMenu() throws Exception {
        assertFalse(Midlet.view.musicEnabled);
        assertTrue(musicState() != Player.STARTED);
        assertTrue(Midlet.view.thread.isAlive());
    }

    @Test
    public void itemsWrapBothWays() throws Exception {
        // From item 0, -3 wraps to the last index, 6, and NUM6 wraps to 0; NUM4 goes back to 6 and
        // two -4 presses give 0 then 1.
        GameScreen menu = screen();
        key(-3);
        assertEquals(6, field(menu, "selectedIndex"));
        key(Canvas.KEY_NUM6);
        assertEquals(0, field(menu, "selectedIndex"));
        key(Canvas.KEY_NUM4);
        key(-4);
        key(-4);
        assertEquals(1, field(menu, "selectedIndex"));
    }

    @Test
    public void settingsTurnTheMusicOnAndOffAndGoBack() throws Exception {
        choose(2);
        waitForScreen(OptionsScreen.class);
        // In the options screen -6 turns music on and NUM5 off, starting and stopping the player;
        // -7 goes back.
        key(-6);
        assertTrue(Midlet.view.musicEnabled);
        assertEquals(Player.STARTED, musicState());
        key(Canvas.KEY_NUM5);
        assertFalse(Midlet.view.musicEnabled);
        assertTrue(musicState() != Player.STARTED);
        key(-7);
        waitForScreen(MenuScreen.class);
    }

    @Test
    public void helpScrollsWithinTheListAndGoesBack() throws Exception {
        choose(3);
        waitForScreen(HelpScreen.class);
        TextList list = (TextList) field(screen(), "helpList");
        // At the top, -1 keeps first at 0; NUM8 then -2 reach 2, NUM2 gives 1, and twenty more -2
        // presses stop at 11, the lowest start.
        key(-1);
        assertEquals(0, field(list, "first"));
        key(Canvas.KEY_NUM8);
        key(-2);
        assertEquals(2, field(list, "first"));
        key(Canvas.KEY_NUM2);
        assertEquals(1, field(list, "first"));
        for (int i = 0; i < 20; i++) {
            key(-2);
        }
        assertEquals(11, field(list, "first"));
        key(-7);
        waitForScreen(MenuScreen.class);
    }

    @Test
    public void aboutGoesBack() throws Exception {
        choose(5);
        waitForScreen(InfoScreen.class);
        key(-7);
        waitForScreen(MenuScreen.class);
    }

    @Test
    public void exitPromptGoesBackOrOnToTheExitPage() throws Exception {
        GameScreen menu = screen();
        choose(6);
        // The exit prompt is screenId 2 on the same menu object; -7 returns to 1, and -5 then -6
        // reach the exit page, 3.
        assertEquals(2, field(menu, "screenId"));
        key(-7);
        assertEquals(1, field(menu, "screenId"));
        key(-5);
        key(-6);
        assertEquals(3, field(menu, "screenId"));
    }

    @Test
    public void hidingAnyMenuScreenShowsThePausePictureUntilAKey() throws Exception {
        for (int item : new int[] {0, 2, 3, 5}) {
            // Reset each round since @Before runs once per test; item 0 is the menu itself, as
            // choosing it would start a game.
            toMainMenu();
            if (item > 0) {
                choose(item);
            }
            GameScreen shown = screen();
            Midlet.view.hideNotify();
            assertTrue(shown.getClass().getName(), showsPause(shown));
            key(-4);
            assertFalse(shown.getClass().getName(), showsPause(shown));
        }
    }

    @Test
    public void newGameStartsLoadingLevelOne() throws Exception {
        choose(0);
        assertEquals(1, midlet.mode);
        assertEquals(3, GameConstants.currentScene);
        waitFor(() -> midlet.world != null && midlet.enemies != null);
        waitForScreen(MainMenu.class);
        assertEquals(1, midlet.level);
    }
}
