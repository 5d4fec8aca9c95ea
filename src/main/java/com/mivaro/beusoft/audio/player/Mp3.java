/*
 * Holds one audio track identified by its local file path, plus an optional tag. It is
 * Serializable so it can travel inside events and play lists. Equality and hashing use only the
 * path and the tag, so two tracks differing only in duration count as equal.
 */
package com.mivaro.beusoft.audio.player;

import java.io.Serializable;

public class Mp3 implements Serializable {

    private String localPath;
    private int duration;

    private Object tag;

    public Mp3(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mp3 mp3 = (Mp3) o;

        if (localPath != null ? !localPath.equals(mp3.localPath) : mp3.localPath != null)
            return false;
        return !(tag != null ? !tag.equals(mp3.tag) : mp3.tag != null);
    }

    @Override
    public int hashCode() {
        int result = localPath != null ? localPath.hashCode() : 0;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
