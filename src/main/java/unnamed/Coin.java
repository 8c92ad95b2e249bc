package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Gold coin
 */
public final class Coin {

    /**
     * game canvas
     */
    private GameCanvas game;
    /**
     * image of coin
     */
    private Image image;
    /**
     * sprite of coin
     */
    private Sprite sprite;

    /**
     * Constructor of Coin
     *
     * @param game game canvas
     */
    public Coin(GameCanvas game) {
        this.game = game;
    }

    /**
     * Loads image of coin
     */
    public final void loadImage() {
        try {
            // Five frames laid side by side, so the scaled width is five frame widths;
            // createSprite divides by 5.
            image = Assets.scaleImage(Image.createImage("/res/items/blast/coin.png"), 5 * (int) (game.getWidth() * 0.068125), (int) (game.getHeight() * 0.1025));
        } catch (Exception e) {
            System.out.println("Exception while scaling: " + e);
        }
    }

    /**
     * Creates sprite of coin
     */
    public final void createSprite() {
        // Throws if loadImage failed and left image null.
        sprite = new Sprite(image, image.getWidth() / 5, image.getHeight());
    }

    /**
     * gets sprite image
     */
    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * plays coin animation
     */
    public final void animate() {
        sprite.nextFrame();
    }

    /**
     * Only horizontal movement is applied; the second argument is ignored.
     */
    public final void moveBy(int dx, int dy) {
        sprite.move(dx, 0);
    }

    /**
     * paint animation
     *
     * @param g graphic object
     */
    public final void paint(Graphics g) {

        sprite.paint(g);
    }
}
