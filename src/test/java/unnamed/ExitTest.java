/*
 * With music off, a left key and two left soft keys must leave screenId at 3, and one more must
 * send the expected request and end the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTest extends GameTestBase {
    @Test
    public void theExitPageRequestsTheAddressAndEnds() throws Exception {
        start(-7);
        StringBuffer requests = listenForRequests();
        key(-3);
        key(-6);
        key(-6);
        assertEquals(3, field(screen(), "screenId"));
        key(-6);
        waitFor(() -> requests.indexOf("games.portal.example") >= 0 && ended());
    }
}
