/*
 * Serializable holder of one head with read-only getters; content can be missing while unlocked is
 * false. equals and hashCode both use only id, so a refreshed copy from the server matches the
 * older one in lists and sets.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

/**
 * A head (上联) as the logged-in user sees it. A locked head comes without its content until it
 * is paid for. Heads are equal when their ids are.
 */
public class HeadView implements Serializable {
    private int id;
    private BasicUser user;
    private String content;
    private boolean unlocked;
    private String shareUrl;
    /**
     * Time in milliseconds since the epoch, as the server sends it.
     */
    private long time;

    public int getId() {
        return id;
    }

    /**
     * The head's author.
     */
    public BasicUser getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeadView && ((HeadView) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
