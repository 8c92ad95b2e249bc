/*
 * Runs the menu round trip in the shared emulator: the key that leaves a game opens the menu, the
 * highlight follows the keys, a tap on Play starts a fresh game, and that game ends back in the
 * menu.
 */
package talroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void backOpensTheMenuWhosePlayStartsAGameThatEndsThere() {
        Host.newGame();
        Host.key(-7);
        assertEquals(GameCanvas.menuState, GameCanvas.screenState);
        // Play's highlighted band spans y 80 to 115 and Exit's 120 to 155, hence the sampled
        // points.
        assertTrue("Play chosen", Host.waitFor(() -> Host.pixel(85, 82) == Host.YELLOW, 1000));
        Host.key(56);
        assertTrue("Exit chosen", Host.waitFor(() -> Host.pixel(85, 122) == Host.YELLOW && Host.pixel(85, 82) != Host.YELLOW, 1000));
        Host.key(-1);
        assertTrue("Play chosen", Host.waitFor(() -> Host.pixel(85, 82) == Host.YELLOW, 1000));

        Host.tap(160, 90);
        assertEquals(GameCanvas.playState, GameCanvas.screenState);
        assertEquals(0, GameCanvas.score, 0);
        assertNotNull(MenuScreen.activeMenu);
        assertTrue("a fresh game's ready screen", Host.waitFor(() -> Host.pixel(160, 120) == Host.READY, 1000));
        assertTrue("game over comes back to the menu", Host.waitFor(() -> GameCanvas.screenState == GameCanvas.menuState, 120000));
    }
}
