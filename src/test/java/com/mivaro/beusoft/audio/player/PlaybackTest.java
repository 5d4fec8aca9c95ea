/*
 * Drives PlaybackService through EventBus play events and start intents under Robolectric. It
 * checks both the service's playing state and the switches the shared Player reports to a
 * registered callback. After the service is destroyed, a play event must no longer start the
 * player.
 */
package com.mivaro.beusoft.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.beusoft.audio.player.event.PlayEvent;
import com.mivaro.beusoft.sc.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import unnamed.Player;
import unnamed.PlayerCallback;

public class PlaybackTest extends AppTest {
    /**
     * The prefix of the action strings that the service's start intents carry.
     */
    private static final String ACTION = "com.beusoft.audio.ACTION.";

    private static PlayEvent event(String path, boolean play) {
        PlayEvent event = new PlayEvent();
        event.mp3 = path == null ? null : new Mp3(path);
        event.playOrPause = play;
        return event;
    }

    @Test
    public void serviceDrivesTheSharedPlayer() {
        for (String path : new String[] {"/music/a.mp3", "/music/b.mp3"}) {
            // Robolectric's MediaPlayer rejects a path it has no info for. Each file therefore
            // gets a 60000 ms duration and a zero preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        final List<String> heard = new ArrayList<>();
        // Only switches are recorded, so the final list shows exactly which previous and next
        // moves happened.
        Player.getInstance().registerCallback(new PlayerCallback() {
            public void onSwitchLast(Mp3 song) { heard.add("last " + song.getLocalPath()); }
            public void onSwitchNext(Mp3 song) { heard.add("next " + song.getLocalPath()); }
            public void onComplete(Mp3 song) { }
            public void onPlayStatusChanged(boolean isPlaying) { }
        });
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        PlaybackService service = controller.get();

        EventBus.getInstance().post(event("/music/a.mp3", true));
        // Both songs are now in the list, and b is the current, playing song.
        EventBus.getInstance().post(event("/music/b.mp3", true));
        assertTrue(service.isPlaying());
        // The assertion below expects an event with no song and play false to stop playback.
        EventBus.getInstance().post(event(null, false));
        assertFalse(service.isPlaying());
        controller.withIntent(new Intent(ACTION + "PLAY_TOGGLE")).startCommand(0, 1);
        assertTrue(service.isPlaying());
        // From b, previous goes back to a, then next returns to b, which gives the two recorded
        // switches.
        controller.withIntent(new Intent(ACTION + "PLAY_LAST")).startCommand(0, 2);
        controller.withIntent(new Intent(ACTION + "PLAY_NEXT")).startCommand(0, 3);
        // b is last in the list: a user's skip stops there.
        controller.withIntent(new Intent(ACTION + "PLAY_NEXT")).startCommand(0, 4);
        assertEquals("[last /music/a.mp3, next /music/b.mp3]", heard.toString());
        controller.withIntent(new Intent(ACTION + "STOP_SERVICE")).startCommand(0, 5);
        assertFalse(service.isPlaying());

        // Once destroyed, the service must no longer hear EventBus, so the play event below leaves
        // the shared Player stopped.
        controller.destroy();
        EventBus.getInstance().post(event("/music/a.mp3", true));
        assertFalse(Player.getInstance().isPlaying());
    }
}
