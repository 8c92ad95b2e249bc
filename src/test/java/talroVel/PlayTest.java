/*
 * Plays whole games through Host and judges them by what the emulator shows: pixel colours, the
 * state and calls of the tune's player, the record store, and the URL requests the emulator
 * reports. Each test starts with Host.newGame on the one shared canvas, so static fields and the
 * record store carry over from test to test.
 */
package talroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class PlayTest {

    @Test
    public void hurdlesHitTheBikeUntilTheCrashAndTheResultScreen() throws Exception {
        Host.newGame();
        // With activeMenu cleared, this test follows the game's end with no menu recorded;
        // MenuTest covers the end with one.
        MenuScreen.activeMenu = null;
        // Seeds a best score that the end of the test expects unchanged, so a lower final score
        // must not replace it.
        ScoreStore.save("Highspeed_HighScore", "1000.0");
        int full = Host.health();
        assertTrue("a hit takes health", Host.waitFor(() -> Host.health() < full, 30000));
        // Health is the count of yellow pixels in row 9; after a hit the bike's top must also
        // leave row 90 within half a second.
        assertTrue("and pushes the bike", Host.waitFor(() -> Host.bikeTop() != 90, 500));

        assertTrue("the crash shows at the bike", Host.waitFor(() -> Host.find(0xff5000) != null, 120000));
        assertFalse(GameCanvas.running);
        // A stopped player falls back to PREFETCHED, so the tune is no longer playing.
        assertEquals(Player.PREFETCHED, Host.tuneState());
        assertTrue("then the game-over image", Host.waitFor(() -> Host.pixel(160, 120) == 0xc81e1e, 1000));
        assertTrue("then the result screen", Host.waitFor(() -> Host.pixel(160, 120) == 0x1e5a3c, 5000));

        assertEquals("the best score stays", "1000.0", ScoreStore.load("Highspeed_HighScore"));
        // Draws the expected result screen off screen with the same font and centre points, then
        // compares rows 80 to 159 pixel by pixel, masking off the alpha that Host already strips
        // from its frame.
        Image expected = Image.createImage(320, 240);
        Graphics g = expected.getGraphics();
        g.setColor(0x1e5a3c);
        g.fillRect(0, 0, 320, 240);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString("1000.0", 216, 83, Graphics.HCENTER | Graphics.TOP);
        g.drawString(GameCanvas.score + "", 216, 127, Graphics.HCENTER | Graphics.TOP);
        int[] want = new int[320 * 240];
        expected.getRGB(want, 0, 320, 0, 0, 320, 240);
        int[] shown = Host.screen();
        for (int i = 80 * 320; i < 160 * 320; i++) {
            assertEquals("best and last score at " + i % 320 + ", " + i / 320, want[i] & 0xffffff, shown[i]);
        }
    }

    @Test
    public void aCaughtCoinAddsTwentyAndSparkles() {
        Host.newGame();
        // Steers toward a coin for up to 90 seconds, checking every 40 ms, and starts a new game
        // if the last one has ended in the menu.
        for (long end = System.currentTimeMillis() + 90000; GameCanvas.score == 0 && System.currentTimeMillis() < end; Host.sleep(40)) {
            if (GameCanvas.screenState == GameCanvas.menuState) {
                Host.newGame();
            }
            int[] coin = Host.find(Host.COIN);
            int bike = Host.bikeTop();
            // Both keys are released each step so at most one is held, and none once the coin's
            // top row is within 3 pixels of the bike's top.
            Host.display().keyReleased(50);
            Host.display().keyReleased(56);
            if (coin != null && Math.abs(coin[1] - bike) > 3) {
                Host.display().keyPressed(coin[1] < bike ? 50 : 56);
            }
        }
        Host.display().keyReleased(50);
        Host.display().keyReleased(56);
        assertEquals(20, GameCanvas.score, 0);
        assertTrue("sparkle", Host.waitFor(() -> Host.find(0xffffa0) != null, 1000));
        // At least, not equal, because another test may have left 1000.0 in the store.
        assertTrue("kept as best", Double.parseDouble(ScoreStore.load("Highspeed_HighScore")) >= 20);
    }

    @Test
    public void pauseFreezesTheGameUntilFireOrATap() throws Exception {
        Host.newGame();
        for (int i = 0; i < 2; i++) {
            List<String> calls = Host.tuneCalls();
            if (i == 0) {
                Host.key(-6);
            } else {
                Host.tap(5, 235);
            }
            assertTrue("pause image", Host.waitFor(() -> Host.pixel(160, 120) == Host.PAUSE_IMAGE, 1000));
            // subList needs a recorded stop: with none, indexOf gives -1 and the test ends in an
            // exception.
            assertFalse("no tune once paused", calls.subList(calls.indexOf("stop"), calls.size()).contains("start"));
            assertEquals("pause button shows paused", 0xff8c00, Host.pixel(5, 235));
            int top = Host.bikeTop();
            // Holding 56, Canvas.KEY_NUM8, for 300 ms must not move the bike while paused.
            Host.display().keyPressed(56);
            Host.sleep(300);
            Host.display().keyReleased(56);
            assertEquals("frozen", top, Host.bikeTop());
            if (i == 0) {
                Host.key(-5);
            } else {
                Host.tap(5, 235);
            }
            assertTrue("resumed", Host.waitFor(() -> GameCanvas.running && Host.pixel(160, 120) != Host.PAUSE_IMAGE, 1000));
            assertEquals(0x00a0ff, Host.pixel(5, 235));
        }
    }

    @Test
    public void starOrTheSpeakerTurnsTheTuneOffAndOn() throws Exception {
        Host.newGame();
        assertEquals(Player.STARTED, Host.tuneState());
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                // 42 is Canvas.KEY_STAR; the second round taps the speaker at the top left
                // instead.
                Host.key(42);
            } else {
                Host.tap(5, 5);
            }
            assertTrue("speaker off", Host.waitFor(() -> Host.pixel(5, 5) == 0x780000, 1000));
            assertEquals(Player.PREFETCHED, Host.tuneState());
            if (i == 0) {
                Host.key(42);
            } else {
                Host.tap(5, 5);
            }
            assertTrue("speaker on", Host.waitFor(() -> Host.pixel(5, 5) == 0x00c800, 1000));
            assertEquals(Player.STARTED, Host.tuneState());
        }
        Host.key(-6);
        assertEquals("stops on pause", Player.PREFETCHED, Host.tuneState());
        Host.key(-5);
    }

    @Test
    public void aChosenOrTappedBannerPausesAndOpensItsLink() throws Exception {
        Host.newGame();
        List<String> requests = new CopyOnWriteArrayList<>();
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        String request = "MIDlet requests that the device handle the following URL: ";

        // Each -2 moves the choice, first to the bottom banner, then to the top, and a third time
        // off both so that select resumes the game.
        Host.key(-2);
        assertTrue("bottom banner chosen", Host.waitFor(() -> Host.pixel(160, 203) == 0x00ff00, 1000));
        Host.key(-5);
        assertTrue(Host.waitFor(() -> requests.contains(request + Resources.bottomAdUrl), 2000));
        assertFalse(GameCanvas.running);
        assertEquals("paused", 0xff8c00, Host.pixel(5, 235));

        Host.key(-2);
        assertTrue("top banner chosen", Host.waitFor(() -> Host.pixel(160, 35) == 0x00ff00, 1000));
        Host.key(-5);
        assertTrue(Host.waitFor(() -> requests.contains(request + Resources.topAdUrl), 2000));

        Host.key(-2);
        Host.key(-5);
        assertTrue("back to the game", Host.waitFor(() -> GameCanvas.running, 1000));
        // Cleared so the earlier bottom-banner request can't satisfy the wait after the tap.
        requests.clear();
        List<String> calls = Host.tuneCalls();
        Host.tap(160, 220);
        assertTrue(Host.waitFor(() -> requests.contains(request + Resources.bottomAdUrl), 2000));
        assertNotNull(Host.find(0xff8c00));
        assertFalse("no tune once paused", calls.subList(calls.indexOf("stop"), calls.size()).contains("start"));
    }
}
