package talroVel;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

import unnamed.SoundPlayer;

/**
 * Starts the MIDlet once in this JVM as MicroEmulator does, and plays it through the host: keys,
 * taps, and the pixels the host shows (the placeholder images' colours).
 */
final class Host {

    static final int READY = 0x283ca0, BIKE = 0xf0f0f0, COIN = 0xffd700, PAUSE_IMAGE = 0x969696, YELLOW = 0xffff00;
    static final int[] HURDLES = {0x8b4513, 0x800080, 0x008080};

    private static GameCanvas canvas;
    /** the last whole frame the host painted */
    private static volatile int[] frame = new int[320 * 240];
    /** whether the ready screen showed first after the start */
    static boolean readyAtStart;
    private static List<String> tuneCalls;

    /**
     * The emulator starts only once per JVM; every test shares this canvas and the game's static
     * state.
     */
    static synchronized GameCanvas start() {
        if (canvas == null) {
            // The system class loader lets the tests read the same static fields that the MIDlet
            // sets.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "320", "240", "talroVel.TalroVel"});
            try {
                Field context = J2SEDeviceDisplay.class.getDeclaredField("context");
                context.setAccessible(true);
                ((EmulatorContext) context.get(DeviceFactory.getDevice().getDeviceDisplay())).getDisplayComponent()
                        .addDisplayRepaintListener(image -> {
                            // The buffer is copied because the display keeps painting into it;
                            // alpha is masked so that pixels compare with plain RGB values.
                            int[] rgb = ((DataBufferInt) ((BufferedImage) ((J2SEMutableImage) image).getImage()).getRaster().getDataBuffer()).getData().clone();
                            for (int i = 0; i < rgb.length; i++) {
                                rgb[i] &= 0xffffff;
                            }
                            frame = rgb;
                        });
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            waitFor(() -> display().getCurrent() != null, 5000);
            canvas = (GameCanvas) display().getCurrent();
            // This is checked before waiting for running, to catch the ready screen before the
            // game starts.
            readyAtStart = waitFor(() -> pixel(160, 120) == READY, 2000);
            waitFor(() -> GameCanvas.running, 5000);
        }
        return canvas;
    }

    /** back to the menu, then Play: a fresh game, running past its ready screen */
    static GameCanvas newGame() {
        start();
        // Back opens the menu, 50 (KEY_NUM2) moves the selection to Play, and -5 chooses it.
        key(-7);
        key(50);
        key(-5);
        waitFor(() -> GameCanvas.running, 5000);
        sleep(150);
        return canvas;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** the host's last frame, 320 x 240 RGB */
    static int[] screen() {
        return frame;
    }

    static int pixel(int x, int y) {
        // Frames are row-major, with 320 pixels to a row.
        return screen()[y * 320 + x];
    }

    /** x, y of the first pixel of a colour, row by row; null when none shows */
    static int[] find(int colour) {
        int[] rgb = screen();
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] == colour) {
                return new int[] {i % 320, i / 320};
            }
        }
        return null;
    }

    /** top of the bike, read in its column */
    static int bikeTop() {
        int[] rgb = screen();
        for (int y = 0; y < 240; y++) {
            // Only column 10 is read; -1 means no bike pixel shows there.
            if (rgb[y * 320 + 10] == BIKE) {
                return y;
            }
        }
        return -1;
    }

    /** width of the health bar's fill */
    static int health() {
        int[] rgb = screen();
        int width = 0;
        // Counts the fill pixels in row 9 from x 226 to 304.
        for (int x = 226; x < 305; x++) {
            if (rgb[9 * 320 + x] == YELLOW) {
                width++;
            }
        }
        return width;
    }

    static int tuneState() throws Exception {
        return ((Player) player().get(soundPlayer())).getState();
    }

    /** the names of the calls that the tune's player gets from now on; one recorder serves every test */
    static synchronized List<String> tuneCalls() throws Exception {
        if (tuneCalls == null) {
            Player player = (Player) player().get(soundPlayer());
            tuneCalls = new CopyOnWriteArrayList<>();
            // The real player is wrapped only once; later calls just clear the record.
            player().set(soundPlayer(), Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class}, (proxy, method, args) -> {
                tuneCalls.add(method.getName());
                return method.invoke(player, args);
            }));
        }
        tuneCalls.clear();
        return tuneCalls;
    }

    private static Object soundPlayer() throws Exception {
        Field soundPlayer = GameCanvas.class.getDeclaredField("soundPlayer");
        soundPlayer.setAccessible(true);
        return soundPlayer.get(canvas);
    }

    private static Field player() throws Exception {
        Field player = SoundPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return player;
    }

    static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // On timeout this returns false instead of failing, so callers assert the result; it polls
        // every 20 ms.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
        return true;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        // The pause gives the game loop time to see the key.
        sleep(150);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sleep(150);
    }
}
