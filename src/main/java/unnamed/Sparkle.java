package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Coin blast displays sparkle
 */
public final class Sparkle {

    /**
     * game canvas
     */
    private GameCanvas game;
    /**
     * sparkle sprite
     */
    private Sprite sprite;
    /**
     * image
     */
    private Image image;

    /**
     * Sparkle
     *
     * @param game game canvas
     */
    public Sparkle(GameCanvas game) {
        this.game = game;
    }

    /**
     * Loads sparkle image
     */
    public final void loadImage() {
        try {
            // Five equal frames across, so width is five times one frame's width.
            image = Assets.scaleImage(Image.createImage("/res/items/blast/sparkle.png"), 5 * (int) (game.getWidth() * 0.128125), (int) (game.getHeight() * 0.0875));
        } catch (Exception e) {
            System.out.println("While Loading sparkle: " + e);
        }
    }

    /**
     * Creates sprite for sparkle
     */
    public final void createSprite() {
        // Each frame is a fifth of the strip; requires a loaded image.
        sprite = new Sprite(image, image.getWidth() / 5, image.getHeight());
    }

    /**
     * No animate method here, so the frame only changes if the caller drives the sprite directly.
     */
    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * paint sparkle
     *
     * @param g graphics object
     */
    public final void paint(Graphics g) {
        sprite.paint(g);
    }
}
