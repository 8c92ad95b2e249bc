package talroVel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the game canvas
 */
public final class TalroVel extends MIDlet {

    /**
     * "true" plays the tune
     */
    public static String isSoundOn = "true";

    /**
     * the one game canvas
     */
    GameCanvas canvas;

    protected final void startApp() {
        // startApp can run again after a pause, so the canvas is built only once.
        if (canvas == null) {
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    /**
     * leaves the game for the menu
     */
    public final void goBack() {
        // Only the state changes here; the game loop keeps its schedule.
        GameCanvas.screenState = GameCanvas.menuState;
    }
}
