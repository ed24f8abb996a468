/*
 * Starts the game answering -6, then expects music on and playing, the view current with its
 * thread alive, the home field cleared and the menu screen shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.main.Midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void yesStartsTheMusicAndShowsTheMainMenu() throws Exception {
        start(-6);
        assertNull(midlet.home);
        assertTrue(Display.getDisplay(midlet).getCurrent() == Midlet.view);
        assertTrue(Midlet.view.thread.isAlive());
        assertTrue(Midlet.view.musicEnabled);
        assertEquals(Player.STARTED, musicState());
        waitForScreen(MenuScreen.class);
    }
}
