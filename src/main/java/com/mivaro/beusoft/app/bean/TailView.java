/*
 * Serializable holder of one tail as the server sends it. It has getters for every field and
 * setters only for liked and likeCount, so a like can be changed locally without a fresh copy.
 * equals and hashCode use only id.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A tail (下联) as the logged-in user sees it: its number under the head, its author and the
 * author's number, its lock, likes and whether it may be liked and donated to. A locked tail comes
 * without its content until it is paid for. Tails are equal when their ids are.
 */
public class TailView implements Serializable {
    private int id;
    private BasicUser user;
    private String content;
    private String code;
    private int number;
    private boolean unlocked;
    private boolean liked;
    private int likeCount;
    private boolean likeable;
    private boolean donatable;
    private String shareUrl;
    /**
     * Milliseconds since the epoch; getTime turns it into a Date.
     */
    private long time;

    public int getId() {
        return id;
    }

    /**
     * The tail's author.
     */
    public BasicUser getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public int getNumber() {
        return number;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeable() {
        return likeable;
    }

    public boolean isDonatable() {
        return donatable;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * When the tail was written.
     */
    public Date getTime() {
        // Builds a new Date on every call, so changing the returned Date leaves the tail's time as
        // it was.
        return new Date(time);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TailView && ((TailView) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
