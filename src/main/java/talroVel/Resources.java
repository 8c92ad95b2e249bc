package talroVel;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service: two blank placeholder banners, as wide as the screen and
 * 35 pixels high, and the links they open, which point at this machine.
 */
public final class Resources {

    public static String topAdUrl = "http://localhost/ads/top";
    public static String bottomAdUrl = "http://localhost/ads/bottom";
    public static Image topAdImage;
    public static Image bottomAdImage;

    static {
        try {
            // 35 * 240 / 240 = 35 pixels; multiplying first keeps other heights exact in integers,
            // e.g. 480 gives 70.
            topAdImage = Assets.scaleImage(Image.createImage("/res/ads/top.png"), Config.screenWidth, 35 * Config.screenHeight / 240);
            bottomAdImage = Assets.scaleImage(Image.createImage("/res/ads/bottom.png"), Config.screenWidth, 35 * Config.screenHeight / 240);
        } catch (Exception e) {
            // A failed load is only printed and leaves both banners null.
            System.out.println("Exception while loading ads: " + e);
        }
    }
}
