package talroVel;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared images and the scaling of images to the screen
 */
public final class Assets {

    /**
     * pause button strip: frame 0 while paused, frame 1 while playing
     */
    public static Image pauseButtonImage;
    public static Sprite pauseButton;
    /**
     * exit button, drawn at the bottom right
     */
    public static Image exitButton;

    static {
        try {
            // The strip holds two frames side by side, so it is twice a button wide: 2 * (int)(320
            // * 0.09375) = 60 by (int)(240 * 0.125) = 30.
            pauseButtonImage = scaleImage(Image.createImage("/res/items/score/pauseButton.png"), 2 * (int) (Config.screenWidth * 0.09375), (int) (Config.screenHeight * 0.125));
            exitButton = scaleImage(Image.createImage("/res/items/score/exitButton.png"), (int) (Config.screenWidth * 0.09375), (int) (Config.screenHeight * 0.125));
        } catch (Exception e) {
            // A failed load is only printed, and both images then stay null.
            System.out.println("Exception while loading buttons: " + e);
        }
    }

    /**
     * scales an image to width x height by the nearest pixel, keeping alpha
     */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel takes the source pixel at the same fraction; multiplying
                // before dividing keeps the index inside the source, e.g. halving 60 rows maps row
                // y to row 2y.
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + (x * sourceWidth / width)];
            }
        }
        // true keeps each pixel's alpha; a width or height of zero or less makes this throw
        // IllegalArgumentException.
        return Image.createRGBImage(pixels, width, height, true);
    }
}
