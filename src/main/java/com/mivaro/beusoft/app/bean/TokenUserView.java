/*
 * Extends UserView with the session token, the card and account values and two float balances, and
 * getCoins adds the balances together; example: 2.5 on the study card and 10 coins give 12.5.
 * update copies every field, inherited ones included, from another instance into this one. Any
 * reference already held elsewhere, such as App's user, therefore sees the new values without
 * being replaced.
 */
package com.mivaro.beusoft.app.bean;

/**
 * The logged-in user: the token sent with each request, the study card, the bound account and
 * both balances ("STUDY" study-card balance, "LX" coin balance) with their total.
 */
public class TokenUserView extends UserView {
    private String token;
    private String cardId;
    private String bindAccount;
    private float studyCardBalance;
    private float coinBalance;
    private boolean canPost;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public float getStudyCardBalance() {
        return studyCardBalance;
    }

    public void setStudyCardBalance(float studyCardBalance) {
        this.studyCardBalance = studyCardBalance;
    }

    public float getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(float coinBalance) {
        this.coinBalance = coinBalance;
    }

    /**
     * The total of both balances.
     */
    public float getCoins() {
        return studyCardBalance + coinBalance;
    }

    /**
     * Whether the user may write heads.
     */
    public boolean canPost() {
        return canPost;
    }

    /**
     * Takes over every value of a fresher copy of this user, so holders of this object see it.
     */
    public void update(TokenUserView user) {
        // Writes the package-private fields of BasicUser and UserView directly. A field added to
        // any of the three classes must also be copied here, or it keeps its old value after an
        // update.
        id = user.id;
        name = user.name;
        avatar = user.avatar;
        code = user.code;
        followerCount = user.followerCount;
        followed = user.followed;
        token = user.token;
        cardId = user.cardId;
        bindAccount = user.bindAccount;
        studyCardBalance = user.studyCardBalance;
        coinBalance = user.coinBalance;
        canPost = user.canPost;
    }
}
