/*
 * Keeps an ordered song list and a cursor, playingIndex, into it, and moves that cursor according
 * to playMode. prepareStart places the cursor on the first song before playback. hasNext decides
 * whether another song is available. next and previous move the cursor and return the song at the
 * new position. The list is handed out through getSongs, so whoever shrinks it must keep
 * playingIndex in range.
 */
package com.mivaro.beusoft.audio.player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayList implements Serializable {
    private int id;
    private String name;
    private int count;

    private List<Mp3> songs = new ArrayList<>();
    /**
     * A value of -1 means no song is selected, and getPlayingSong then returns null.
     */
    private int playingIndex = -1;

    private int playMode = 3;

    /**
     * Draws again recursively until the pick differs from the current index, unless there is only
     * one song. An empty list makes nextInt throw.
     */
    private int randomIndex() {
        Random rand = new Random();
        int ret = rand.nextInt(songs.size());
        if(songs.size() > 1 && ret == playingIndex) {
            ret = randomIndex();
        }
        return ret;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public boolean prepareStart() {
        if(!songs.isEmpty()) {
            if(playingIndex == -1) {
                playingIndex = 0;
            }
            return true;
        }
        return false;
    }

    public boolean hasNext(boolean isUserTrigger) {
        // Automatic advances always find a next song when the list is non-empty. In mode 3 a user
        // request fails at the last song, for example at index 2 of 3.
        return !songs.isEmpty() && (!isUserTrigger || playMode != 3 || (playingIndex + 1 < songs.size()));
    }

    public Mp3 getPlayingSong() {
        if(playingIndex != -1) {
            return songs.get(playingIndex);
        }
        return null;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() != 0;
    }

    public Mp3 previous() {
        switch (playMode) {
            case 0:
            case 1:
            case 3:
                playingIndex--;
                if(playingIndex < 0) {
                    playingIndex = songs.size() - 1;
                }
                break;
            // mode 2 picks a random song
            case 2:
                playingIndex = randomIndex();
                break;
        }
        return songs.get(playingIndex);
    }

    public Mp3 next() {
        switch (playMode) {
            case 0:
            case 1:
            case 3:
                playingIndex++;
                if(playingIndex >= songs.size()) {
                    playingIndex = 0;
                }
                break;
            // mode 2 picks a random song
            case 2:
                playingIndex = randomIndex();
                break;

        }
        return songs.get(playingIndex);
    }

    public List<Mp3> getSongs() {
        return songs;
    }

    public int getPlayMode() {
        return playMode;
    }


}
