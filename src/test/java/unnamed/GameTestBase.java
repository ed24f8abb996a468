package unnamed;

import static org.junit.Assert.assertTrue;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the real MIDlet headless in MicroEmulator, once for each test class (each runs in a JVM
 * of its own), answers the music question, and drives the game through Midlet.view.
 */
public abstract class GameTestBase {
    protected static Midlet midlet;

    /** Starts the game and answers the music question: -6 is 是, -7 is 否. */
    protected static void start(int answer) throws Exception {
        // Runs with the record store in memory and a 240 x 320 screen, the size picture and
        // showsPause draw at.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                "--resizableDevice", "240", "320", "com.main.Midlet"});
        // Waits until the music question is on screen.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Midlet
                && ((Midlet) MIDletBridge.getCurrentMIDlet()).home != null
                && ((Midlet) MIDletBridge.getCurrentMIDlet()).home.isShown());
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        midlet.home.keyPressed(answer);
        // More than one frame means the frame thread is running.
        waitFor(() -> Midlet.view.isShown() && Midlet.view.frameCount > 1);
    }

    /** Collects the URLs that the MIDlet asks the device to open. */
    protected static StringBuffer listenForRequests() {
        StringBuffer requests = new StringBuffer();
        // Each message's text is appended, so requests can be searched for a host name.
        Message.addListener((level, title, text, throwable) -> requests.append(text));
        return requests;
    }

    protected static boolean ended() {
        // Once the MIDlet exits, the emulator's current MIDlet is no longer this one.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to 20 seconds; a timeout fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Waits until the frame thread has run n more frames. */
    protected static void frames(int n) throws InterruptedException {
        int target = Midlet.view.frameCount + n;
        waitFor(() -> Midlet.view.frameCount >= target);
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static GameScreen screen() throws Exception {
        return (GameScreen) field(Midlet.view, "screen");
    }

    protected static void waitForScreen(Class<?> type) throws Exception {
        waitFor(() -> {
            try {
                return type.isInstance(screen());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Presses and releases a key, as the phone does. */
    protected static void key(int keyCode) throws Exception {
        Midlet.view.keyPressed(keyCode);
        // keyReleased is declared on AudioManager and not public, so the view reaches it through
        // reflection.
        Method release = AudioManager.class.getDeclaredMethod("keyReleased", int.class);
        release.setAccessible(true);
        release.invoke(Midlet.view, keyCode);
    }

    protected static int musicState() throws Exception {
        return ((Player) field(Midlet.view, "musicPlayer")).getState();
    }

    /** What the screen draws, as pixels. */
    protected static int[] picture(GameScreen screen) {
        Image image = Image.createImage(240, 320);
        screen.render(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    protected static boolean showsPause(GameScreen screen) {
        Image image = Image.createImage(240, 320);
        AudioManager.drawPause(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        // True only when the screen's drawing matches the pause picture pixel for pixel.
        return Arrays.equals(rgb, picture(screen));
    }
}
