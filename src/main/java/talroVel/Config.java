package talroVel;

/**
 * The screen the game is laid out for: 320 x 240 landscape
 */
public final class Config {

    /**
     * Image sizes are fractions of these, so changing them rescales every asset.
     */
    public static final int screenWidth = 320;
    public static final int screenHeight = 240;
}
