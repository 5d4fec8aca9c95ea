/*
 * Serializable entry of the payment history with read-only getters. time is kept in milliseconds
 * since the epoch, and getTime wraps it in a new Date on each call, so callers cannot change the
 * stored time.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of the payment history: what it was for, the amount, whether it came in, and whether
 * it is the first entry of its month in the history (newest first).
 */
public class Trade implements Serializable {
    private int id;
    private String type;
    private String payMethod;
    private float amount;
    private boolean income;
    /**
     * Comes from the server as it is; nothing in this class works it out from time.
     */
    private boolean monthStart;
    private long time;

    public String getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isIncome() {
        return income;
    }

    public boolean isMonthStart() {
        return monthStart;
    }

    public Date getTime() {
        return new Date(time);
    }
}
