/*
 * Unit tests of PlayList's stepping rules per play mode. Modes 0, 1 and 3 walk the list in order
 * and wrap around. A new list's default mode stops only a user's skip at the last song. Mode 2
 * never returns the current song.
 */
package com.mivaro.beusoft.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

public class PlayListTest {
    private static final Mp3 A = new Mp3("a.mp3"), B = new Mp3("b.mp3"), C = new Mp3("c.mp3");

    /**
     * Songs go straight into getSongs(), and the private playMode field is set by reflection.
     */
    private static PlayList list(int mode, Mp3... songs) throws Exception {
        PlayList list = new PlayList();
        for (Mp3 song : songs) {
            list.getSongs().add(song);
        }
        Field playMode = PlayList.class.getDeclaredField("playMode");
        playMode.setAccessible(true);
        playMode.setInt(list, mode);
        return list;
    }

    @Test
    public void inOrderModesStepAndWrapAround() throws Exception {
        for (int mode : new int[] {0, 1, 3}) {
            PlayList list = list(mode, A, B, C);
            assertNull(list.getPlayingSong());
            assertTrue(list.prepareStart());
            assertEquals(A, list.getPlayingSong());
            // From the first song, previous wraps to the last, and the next after C wraps to A.
            assertEquals(C, list.previous());
            assertEquals(A, list.next());
            assertEquals(B, list.next());
            assertEquals(C, list.next());
            assertEquals(A, list.next());
        }
        // An empty list has no song to start.
        assertFalse(list(3).prepareStart());
    }

    @Test
    public void onlyTheDefaultModeStopsAUserSkipAtTheLastSong() throws Exception {
        PlayList list = new PlayList();
        list.getSongs().add(A);
        list.getSongs().add(B);
        list.setPlayingIndex(1);
        // At index 1 of two songs, a user's skip (true) is refused and an automatic advance
        // (false) is allowed.
        assertFalse(list.hasNext(true));
        assertTrue(list.hasNext(false));
        list.setPlayingIndex(0);
        assertTrue(list.hasNext(true));
        PlayList other = list(0, A, B);
        other.setPlayingIndex(1);
        // Mode 0 lets a user's skip go past the last song.
        assertTrue(other.hasNext(true));
        assertFalse(list(3).hasNext(false));
    }

    @Test
    public void shuffleNeverRepeatsTheCurrentSong() throws Exception {
        PlayList list = list(2, A, B, C);
        list.prepareStart();
        for (int i = 0; i < 20; i++) {
            Mp3 current = list.getPlayingSong();
            // Even steps call next and odd steps call previous, so each direction is checked ten
            // times.
            assertNotEquals(current, i % 2 == 0 ? list.next() : list.previous());
        }
        PlayList single = list(2, A);
        single.prepareStart();
        // With one song, shuffle has nothing else to pick and returns that song.
        assertEquals(A, single.next());
    }
}
