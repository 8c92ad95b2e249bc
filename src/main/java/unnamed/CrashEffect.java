package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Crash shown at the bike when health runs out
 */
public final class CrashEffect {

    /**
     * game canvas
     */
    private GameCanvas game;
    /**
     * crash sprite
     */
    private Sprite sprite;
    /**
     * image
     */
    private Image image;

    public CrashEffect(GameCanvas game) {
        this.game = game;
    }

    /**
     * Loads crash image
     */
    public final void loadImage() {
        try {
            // At 320 x 240 this is (int)(320 * 0.15625) = 50 by (int)(240 * 0.2083...) = 50, so
            // the canvas must already have its size.
            image = Assets.scaleImage(Image.createImage("/res/items/blast/crash.png"), (int) (game.getWidth() * 0.15625), (int) (game.getHeight() * 0.2083333333333333));
        } catch (Exception e) {
            System.out.println("While Loading crash: " + e);
        }
    }

    /**
     * Creates sprite for crash
     */
    public final void createSprite() {
        // Must follow loadImage; if that load failed, the image is null and this throws
        // NullPointerException.
        sprite = new Sprite(image);
    }

    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * paint crash
     *
     * @param g graphics object
     */
    public final void paint(Graphics g) {
        // createSprite must have run first.
        sprite.paint(g);
    }
}
