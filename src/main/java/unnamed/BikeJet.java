/*
 * Animates a three-frame jet sprite whose frame rate rises with the shared static score. loadImage
 * scales the sheet, and createSprite must follow to cut it into frames; getSprite returns null
 * until then. The game then positions, animates and paints the sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import talroVel.Assets;
import talroVel.GameCanvas;

/**
 * Jet
 */
public final class BikeJet {

    private GameCanvas game;
    private Image image;
    private Sprite sprite;
    private int frameCounter;

    /**
     * constructor
     */
    public BikeJet(GameCanvas game) {
        this.game = game;
    }

    /**
     * load img
     */
    public final void loadImage() {
        try {
            // Each frame width is truncated to an int before tripling, so the sheet width divides
            // by 3 exactly in createSprite. On a 240-wide screen that is 53 per frame and 159 in
            // all.
            image = Assets.scaleImage(Image.createImage("/res/items/bike/jet.png"), 3 * (int) (game.getWidth() * 0.2233333333333334), (int) (game.getHeight() * 0.10666666666666665));
        } catch (Exception e) {
        }
    }

    /**
     * create sprite
     */
    public final void createSprite() {
        sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
    }

    /**
     * get sprite
     */
    public final Sprite getSprite() {
        return sprite;
    }

    /**
     * animate
     */
    public final void animate() {
        // Up to a score of 100 the frame advances on every third call, then on every second call,
        // then on every call. A value modulo 1 is always 0, and above 300 the counter is no longer
        // used.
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
     * set position
     */
    public final void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }

    /**
     * paint
     */
    public final void paint(Graphics g) {
        sprite.paint(g);
    }
}
