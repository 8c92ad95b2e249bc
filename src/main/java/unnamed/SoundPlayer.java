package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import talroVel.TalroVel;

/**
 * Sound player for game sounds
 */
public final class SoundPlayer {

    /**
     * Player object
     */
    private Player player;

    /**
     * Loads sound file
     */
    public SoundPlayer() {

        // Sound state is held as the string "true"; any other value, including a different case,
        // leaves player null.
        if (TalroVel.isSoundOn.equals("true")) {
            try {
                player = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/sound.mid"), "audio/midi");

                System.out.println("Sound Loaded ");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (MediaException e) {
                e.printStackTrace();
                return;
            }
            // If createPlayer threw, player stays null and the game runs without sound; -1 loops the
            // tune indefinitely.
            player.setLoopCount(-1);
            try {
                player.realize();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }

            // Prefetching after realize means start() begins with less delay.
            try {
                player.prefetch();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * plays sound file
     *
     * @param i unused
     */
    public final void play(int i) {
        // The same flag check as the constructor, and the null check, guard against calling a player
        // that was never created.
        if (TalroVel.isSoundOn.equals("true") && player != null) {
            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stops sound
     *
     * @param i unused
     */
    public final void stop(int i) {
        if (TalroVel.isSoundOn.equals("true") && player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }
}
