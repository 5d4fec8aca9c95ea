/*
 * Serializable event carrying the song whose playback completed.
 */
package com.mivaro.beusoft.audio.player.event;

import com.mivaro.beusoft.audio.player.Mp3;

import java.io.Serializable;

public class PlayCompletionEvent implements Serializable {
    public Mp3 mp3;

    public PlayCompletionEvent(Mp3 mp3) {
        this.mp3 = mp3;
    }
}
