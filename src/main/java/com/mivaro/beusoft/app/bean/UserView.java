/*
 * Adds the user's code, follower count and followed flag to BasicUser. Only followed has a setter,
 * so a follow can be changed in place while the count stays as the server sent it.
 */
package com.mivaro.beusoft.app.bean;

/**
 * A user's page and ranking entry: the user's number, how many follow the user and whether the
 * logged-in user is one of them.
 */
public class UserView extends BasicUser {
    String code;
    int followerCount;
    boolean followed;

    public String getCode() {
        return code;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
