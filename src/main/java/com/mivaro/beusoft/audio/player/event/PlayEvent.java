/*
 * Requests playing mp3 when playOrPause is true, otherwise a pause.
 */
package com.mivaro.beusoft.audio.player.event;

import com.mivaro.beusoft.audio.player.Mp3;

import java.io.Serializable;

public class PlayEvent implements Serializable {
    public Mp3 mp3;
    public boolean playOrPause;
}
