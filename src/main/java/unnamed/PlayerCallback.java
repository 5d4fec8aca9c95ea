/*
 * Receives the Player's events: the new song after a switch back or forward, the song that
 * finished, and each change between playing and paused.
 */
package unnamed;

import com.mivaro.beusoft.audio.player.Mp3;

/**
 * What the shared Player tells its registered callbacks.
 */
public interface PlayerCallback {

    void onSwitchLast(Mp3 song);

    void onSwitchNext(Mp3 song);

    void onComplete(Mp3 song);

    void onPlayStatusChanged(boolean isPlaying);

    /**
     * A callback as PlaybackService.setListener takes it to remove it from the player.
     */
    interface Listener extends PlayerCallback {
    }
}
