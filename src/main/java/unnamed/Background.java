/*
 * Paints a sideways-scrolling backdrop from two copies of one image, each scaled to the full
 * canvas. loadImage must run before paint. Each frame, scroll moves both tiles left by a step that
 * grows with the shared static score and keeps them edge to edge, and paint draws them at their
 * offsets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Background for the game
 */
public final class Background {

    /**
     * game canvas
     */
    private GameCanvas game;
    /**
     * tile image1
     */
    private Image firstTile;
    /**
     * tile image2
     */
    private Image secondTile;
    /**
     * positions of tiles are saved in variables
     */
    private int firstOffset, secondOffset, reservedC, reservedD;

    /**
     * Constructor of background
     */
    public Background(GameCanvas game) {
        this.game = game;
    }

    /**
     * loads two tiles to form a background
     */
    public final void loadImage() {
        firstOffset = 0;
        reservedC = 0;
        reservedD = 0;
        // The second tile starts one screen width to the right, directly after the first.
        secondOffset = game.getWidth();
        try {
            firstTile = Assets.scaleImage(Image.createImage("/res/items/backgrounds/BG.png"), game.getWidth(), game.getHeight());
            secondTile = Assets.scaleImage(Image.createImage("/res/items/backgrounds/BG.png"), game.getWidth(), game.getHeight());
        } catch (Exception e) {
            System.out.println("Exception while loading image: " + e);
        }
    }

    /**
     * scrolls background by moving both tiles left, faster as the score grows
     */
    public final void scroll() {
        if (GameCanvas.score <= 100) {
            // The step is scaled from a 320-pixel-wide reference in integer math. On a 240-wide
            // canvas, 5*240/320 gives 3 pixels per call. Multiplying before dividing stops the
            // fraction from truncating to zero.
            firstOffset -= 5 * game.width / 320;
            secondOffset -= 5 * game.width / 320;
        } else if (GameCanvas.score > 100 && GameCanvas.score <= 200) {
            firstOffset -= 7 * game.width / 320;
            secondOffset -= 7 * game.width / 320;
        } else if (GameCanvas.score > 200 && GameCanvas.score <= 300) {
            firstOffset -= 9 * game.width / 320;
            secondOffset -= 9 * game.width / 320;
        } else if (GameCanvas.score > 300 && GameCanvas.score <= 400) {
            firstOffset -= 11 * game.width / 320;
            secondOffset -= 11 * game.width / 320;
        } else if (GameCanvas.score > 400 && GameCanvas.score <= 500) {
            firstOffset -= 14 * game.width / 320;
            secondOffset -= 14 * game.width / 320;
        } else if (GameCanvas.score > 500) {
            firstOffset -= 16 * game.width / 320;
            secondOffset -= 16 * game.width / 320;
        }

        // When the second tile's left edge passes x=0, the first tile is placed one width to its
        // right. For example, width 320 and second at -5 put the first at 315.
        if (secondOffset < 0) {
            firstOffset = secondOffset + game.getWidth();
        }
        // Otherwise, while the first tile is off the left edge, the second is kept one width after
        // it.
        if (firstOffset < 0) {
            secondOffset = firstOffset + game.getWidth();
        }
    }

    /**
     * paints tile image to device
     *
     * @param g graphics object
     */
    public final void paint(Graphics g) {
        // MIDP treats an anchor of 0 as TOP|LEFT, so each offset is a tile's left edge.
        g.drawImage(firstTile, firstOffset, 0, 0);
        g.drawImage(secondTile, secondOffset, 0, 0);
    }
}
