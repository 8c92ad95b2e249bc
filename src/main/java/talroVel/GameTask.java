package talroVel;

import java.util.TimerTask;

/**
 * Game loop: each run repaints the canvas, and painting steps the game
 */
public final class GameTask extends TimerTask {

    private GameCanvas game;

    public GameTask(GameCanvas game) {
        this.game = game;
    }

    public final void run() {
        // repaint only queues a paint, so the step runs later.
        game.repaint();
    }
}
