/*
 * Serializable holder of the follow result; its fields are private and this class gives them no
 * accessors.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

/**
 * The server's answer to following or unfollowing a user: who follows whom, and whether the
 * follow now stands.
 */
public class FollowView implements Serializable {
    private int userId;
    private int targetId;
    private boolean followed;
}
