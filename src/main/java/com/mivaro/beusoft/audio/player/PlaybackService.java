/*
 * Android service that forwards playback commands to the shared Player obtained in onCreate.
 * Commands come from bound clients calling its public methods, from PlayEvent posts received on
 * the event bus, and from start intents whose actions toggle, skip, go back or stop. onCreate
 * registers it as a player callback and a bus subscriber, and onDestroy releases the player before
 * undoing both. Its callback methods are empty, so it issues commands but reacts to none of the
 * player's notifications.
 */
package com.mivaro.beusoft.audio.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mivaro.beusoft.audio.player.event.PlayEvent;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EventBus;
import unnamed.Player;
import unnamed.PlayerCallback;

/**
 * Playback service that controls the shared player.
 */
public class PlaybackService extends Service implements PlayerCallback, PlayerCallback.Listener {
    /**
     * Returned to every bound client. The binder declares no methods of its own.
     */
    private final Binder binder = new LocalBinder();

    private Player player;

    public PlaybackService() {
    }

    public void unregisterListener(PlayerCallback.Listener listener) {
        player.unregisterCallback(listener);
    }

    public boolean play() {
        return player.play();
    }

    public boolean playPrevious() {
        return player.playPrevious();
    }

    public boolean playNext() {
        return player.playNext();
    }

    public boolean pause() {
        return player.pause();
    }

    public boolean playSong(Mp3 song) {
        return player.play(song);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stopPlayback() {
        player.releasePlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The player is a shared instance; this registration is undone by unregisterListener(this) in
        // onDestroy.
        player = Player.getInstance();
        player.registerCallback(this);

        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        unregisterListener(this);

        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onPlayEvent(PlayEvent event) {
        try {
            if(event.playOrPause) {
                playSong(event.mp3);
            } else {
                pause();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onSwitchLast(Mp3 song) {

    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    @Override
    public void onSwitchNext(Mp3 song) {

    }

    @Override
    public void onComplete(Mp3 song) {

    }

    public class LocalBinder extends Binder {
    }

    /**
     * STOP_SERVICE pauses and leaves the foreground state but does not stop the service.
     * START_STICKY asks the system to recreate the service after it is killed, in which case the
     * intent can arrive null.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            String action = intent.getAction();
            if("com.beusoft.audio.ACTION.PLAY_TOGGLE".equals(action)) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            } else if("com.beusoft.audio.ACTION.PLAY_NEXT".equals(action)) {
                playNext();
            } else if("com.beusoft.audio.ACTION.PLAY_LAST".equals(action)) {
                playPrevious();
            } else if("com.beusoft.audio.ACTION.STOP_SERVICE".equals(action)) {
                if(isPlaying()) {
                    pause();
                }
                stopForeground(true);
                unregisterListener(this);
            }
        }

        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        unregisterListener(this);
        return super.stopService(name);
    }
}
