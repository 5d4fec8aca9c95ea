/*
 * Carries the result of a check on one order: its trade number, a type string and a success flag,
 * all fixed at construction and read through getters.
 */
package com.mivaro.beusoft.base.event;

import java.io.Serializable;

/**
 * 检查事件
 */
public class CheckEvent implements Serializable {
    private String outTradeNo;
    private String type;
    private boolean isSuccess;
    private String errorMsg = "";

    public CheckEvent(String outTradeNo, String type,boolean isSuccess) {
        this.outTradeNo = outTradeNo;
        this.type = type;
        this.isSuccess = isSuccess;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
