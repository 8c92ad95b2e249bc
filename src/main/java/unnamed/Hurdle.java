/*
 * Animates one three-frame hurdle sprite loaded by index from a numbered sheet, with a frame rate
 * that rises with the shared static score. The order is loadImage, then createSprite, then
 * placeAt, with animate and paint called each frame. The canvas supplies the screen size for
 * scaling and placement.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Game Hurdle with animations
 */
public final class Hurdle {

    /**
     * image of Hurdle
     */
    private Image image;
    /**
     * sprite of hurdle
     */
    private Sprite sprite;
    /**
     * game canvas
     */
    private GameCanvas game;
    /**
     * frameNumber
     */
    private int frameCounter;

    public Hurdle(GameCanvas game, int count) {
        this.game = game;
    }

    /**
     * Loads hurdle animation image
     */
    public final void loadImage(int index) {
        try {
            // The index picks the sheet. The frame width is truncated before tripling, so the
            // division by 3 in createSprite yields whole frames.
            image = Assets.scaleImage(Image.createImage("/res/items/hurdle/jet-" + index + ".png"), 3 * (int) (game.getWidth() * 0.213333333333333), (int) (game.getHeight() * 0.11666666666666664));
        } catch (Exception e) {
            System.out.println("While loading Hurdles: " + e);
        }
    }

    /**
     * Creates sprite of hurdles
     */
    public final void createSprite() {
        sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
    }

    /**
     * Places Hurdles
     */
    public final void placeAt(int i) {
        // Slots 0 to 2 start 20, 200 and 380 pixels past the right edge, at heights scaled from a
        // 240-high reference; a 320-high screen gives y values of 66, 80 and 93. Any other index
        // leaves the sprite where it was.
        if (i == 0) {
            sprite.setPosition(game.width + 20, 50 * game.height / 240);
        } else if (i == 1) {
            sprite.setPosition(game.width + 200, 60 * game.height / 240);
        } else if (i == 2) {
            sprite.setPosition(game.width + 380, 70 * game.height / 240);
        }
    }

    /**
     * Sets sprite visibility
     */
    public final void setVisible(boolean flag) {
        sprite.setVisible(flag);
    }

    /**
     * Gets sprite
     */
    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * plays animation for all  different speeds
     */
    public final void animate() {
        // Each hurdle has its own frameCounter. A hurdle advances on every third call up to a
        // score of 100, on every second call up to 200, then on every call.
        if (GameCanvas.score <= 100) {
            if (frameCounter % 3 == 0) {
                sprite.nextFrame();
            }
            frameCounter++;
        }
        if (GameCanvas.score > 100 && GameCanvas.score <= 200) {
            if (frameCounter % 2 == 0) {
                sprite.nextFrame();
            }
            frameCounter++;
        }
        if (GameCanvas.score > 200 && GameCanvas.score <= 300) {
            if (frameCounter % 1 == 0) {
                sprite.nextFrame();
            }
            frameCounter++;
        }
        if (GameCanvas.score > 300) {
            sprite.nextFrame();
        }
    }

    /**
     * Paint hurdles
     */
    public final void paint(Graphics g) {
        sprite.paint(g);
    }
}
