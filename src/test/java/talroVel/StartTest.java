/*
 * Checks the start and the controls through Host: the ready screen comes first on a 320 x 240
 * canvas, hurdles fly left, held keys and touches steer the bike within rows 50 to 150, and
 * another screen size halts play behind a notice until the size is restored.
 */
package talroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsOnTheReadyScreenThenRuns() {
        GameCanvas canvas = Host.start();
        assertSame(canvas, Host.display().getCurrent());
        assertEquals(320, canvas.getWidth());
        assertEquals(240, canvas.getHeight());
        assertTrue("ready screen first", Host.readyAtStart);

        Host.newGame();
        // The health bar's fill starts at x 226 in row 9, where Host.health counts it.
        assertEquals(Host.YELLOW, Host.pixel(226, 9));
        assertTrue("bike shown", Host.bikeTop() > 0);
        assertTrue("a hurdle shows", Host.waitFor(() -> Host.find(Host.HURDLES[0]) != null, 5000));
        // find scans row by row, so this is the left end of the hurdle's top row; a smaller x
        // later means it moved left.
        int x = Host.find(Host.HURDLES[0])[0];
        assertTrue("and flies left", Host.waitFor(() -> Host.find(Host.HURDLES[0]) != null && Host.find(Host.HURDLES[0])[0] < x, 1000));
    }

    @Test
    public void heldKeysAndTouchesSteerTheBikeWithinItsBand() {
        Host.newGame();
        // Two key pairs, 50 and 56 being Canvas.KEY_NUM2 and KEY_NUM8; each key is held 2 seconds
        // before the bike's top is checked at the band's edge.
        int[][] upAndDown = {{50, 56}, {-3, -4}};
        for (int[] keys : upAndDown) {
            Host.display().keyPressed(keys[0]);
            Host.sleep(2000);
            assertTrue("held up stops at the band's top", Host.waitFor(() -> Host.bikeTop() == 50, 1000));
            Host.display().keyReleased(keys[0]);
            Host.display().keyPressed(keys[1]);
            Host.sleep(2000);
            assertTrue("held down stops at the band's bottom", Host.waitFor(() -> Host.bikeTop() == 150, 1000));
            Host.display().keyReleased(keys[1]);
        }
        Host.display().pointerPressed(160, 60);
        assertTrue("a touch above moves up", Host.waitFor(() -> Host.bikeTop() == 50, 3000));
        Host.display().pointerReleased(160, 60);
        Host.display().pointerPressed(160, 180);
        assertTrue("a touch below moves down", Host.waitFor(() -> Host.bikeTop() == 150, 3000));
        Host.display().pointerReleased(160, 180);
    }

    @Test
    public void anotherScreenSizeStopsTheGameWithANotice() {
        GameCanvas canvas = Host.newGame();
        canvas.sizeChanged(240, 320);
        assertTrue(Host.waitFor(() -> !GameCanvas.running && Host.pixel(5, 200) == 0x191919, 1000));
        assertNotNull("the notice's text", Host.find(0xffffff));
        // A number key while the notice shows must not restart the game.
        Host.key(50);
        assertFalse(GameCanvas.running);

        canvas.sizeChanged(320, 240);
        Host.key(-5);
        assertTrue(Host.waitFor(() -> GameCanvas.running && Host.find(0xffffff) == null, 1000));
    }
}
