/*
 * From item 0, four NUM6 presses reach item 4 and NUM5 takes it; the test then waits for a request
 * to the portal host, the app's end and AudioManager to stop running.
 */
package unnamed;

import com.main.AudioManager;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MoreGamesTest extends GameTestBase {
    @Test
    public void moreGamesRequestsTheAddressAndEnds() throws Exception {
        start(-7);
        StringBuffer requests = listenForRequests();
        for (int i = 0; i < 4; i++) {
            key(Canvas.KEY_NUM6);
        }
        key(Canvas.KEY_NUM5);
        waitFor(() -> requests.indexOf("games.portal.example") >= 0 && ended());
        waitFor(() -> !AudioManager.running);
    }
}
