/*
 * Wraps one MediaPlayer and one PlayList in a process-wide singleton. Every play path ends in
 * play(), which either resumes a paused song or resets the MediaPlayer and prepares the list's
 * current song. Switches and status changes are then reported to each registered callback. The
 * isPaused flag chooses between those two paths, so every method that changes the current song
 * clears it first.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivaro.beusoft.audio.player.Mp3;
import com.mivaro.beusoft.audio.player.PlayList;
import com.mivaro.beusoft.audio.player.event.PlayCompletionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one shared player: plays the songs of a PlayList through a MediaPlayer and tells the
 * registered callbacks. When a song ends, a PlayCompletionEvent is posted on the app's bus and
 * the list advances.
 */
public class Player implements MediaPlayer.OnCompletionListener {
    /**
     * The field is volatile so that a thread which sees it non-null in the double-checked
     * getInstance also sees the fully built Player.
     */
    private static volatile Player instance;

    /**
     * Null until the first play() of a new song, and null again after releasePlayer.
     */
    private MediaPlayer mediaPlayer;
    private PlayList playList = new PlayList();
    private List<PlayerCallback> callbacks = new ArrayList<>();
    // true while a started song is paused, so play() resumes it
    private boolean isPaused;

    private Player() {

    }

    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }

    /**
     * Resumes the paused song, or starts the list's current song (the first when none is chosen).
     */
    public boolean play() {
        // Resuming skips prepareStart and the data source, so the song continues where pause left
        // it.
        if (isPaused) {
            mediaPlayer.start();
            isPaused = false;
            notifyPlayStatusChanged(true);
            return true;
        }
        if (playList.prepareStart()) {
            Mp3 song = playList.getPlayingSong();
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(this);
                }
                // reset returns the MediaPlayer to its idle state, which setDataSource requires
                // when a song was loaded before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getLocalPath());
                // prepare blocks until the file is ready, so start can follow directly.
                mediaPlayer.prepare();
                mediaPlayer.start();
                notifyPlayStatusChanged(true);
                return true;
            } catch (IOException e) {
                AppLogger.log(e);
                // A file that cannot be read is logged, reported to callbacks as not playing, and
                // returned as false.
                notifyPlayStatusChanged(false);
                return false;
            }
        }
        return false;
    }

    /**
     * Plays the given song from the start; a song not yet in the list is added at its end.
     */
    public boolean play(Mp3 song) {
        List<Mp3> songs = playList.getSongs();
        // indexOf matches by equals: with [a] in the list, play(b) appends b and plays index 1.
        int index = songs.indexOf(song);
        if (index == -1) {
            songs.add(song);
            index = songs.size() - 1;
        }
        playList.setPlayingIndex(index);
        // Cleared so that play() loads the chosen song instead of resuming a paused one.
        isPaused = false;
        return play();
    }

    public boolean playPrevious() {
        if (!playList.hasSongs()) {
            return false;
        }
        Mp3 previous = playList.previous();
        isPaused = false;
        // Callbacks hear about the switch even when play() returns false.
        boolean started = play();
        for (PlayerCallback callback : callbacks) {
            callback.onSwitchLast(previous);
        }
        return started;
    }

    public boolean playNext() {
        // true marks a user's skip, which the list may refuse at its last song.
        if (!playList.hasNext(true)) {
            return false;
        }
        return switchNext();
    }

    public boolean pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Frees the MediaPlayer; a later play() makes a new one. The list and the callbacks stay.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared so that a later play() does not call start on the released, now null, player.
        isPaused = false;
    }

    public void registerCallback(PlayerCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Mp3 song = playList.getPlayingSong();
        for (PlayerCallback callback : callbacks) {
            callback.onComplete(song);
        }
        EventBus.getInstance().post(new PlayCompletionEvent(song));
        // false asks for an automatic advance, so the list can move on where a user's skip would
        // stop.
        if (playList.hasNext(false)) {
            switchNext();
        }
    }

    private boolean switchNext() {
        Mp3 next = playList.next();
        isPaused = false;
        boolean started = play();
        for (PlayerCallback callback : callbacks) {
            callback.onSwitchNext(next);
        }
        return started;
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (PlayerCallback callback : callbacks) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }
}
