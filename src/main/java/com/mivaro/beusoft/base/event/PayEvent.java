/*
 * Describes a payment outcome for one order: type, trade number, success flag and message. The
 * success flag and the message can still be changed after construction.
 */
package com.mivaro.beusoft.base.event;

import java.io.Serializable;

/**
 * 支付事件
 */
public class PayEvent implements Serializable {
    private String outTradeNo;
    private String type;
    private String msg = "";
    private boolean isSuccess;

    /**
     * @param outTradeNo 该笔订单的编码
     * @param type       类型
     */
    public PayEvent(String type, String outTradeNo) {
        this.type = type;
        this.outTradeNo = outTradeNo;
    }

    public PayEvent(String type, String outTradeNo, boolean isSuccess) {
        this.type = type;
        this.outTradeNo = outTradeNo;
        this.isSuccess = isSuccess;
    }

    public String getType() {
        return type;
    }


    public String getOutTradeNo() {
        return outTradeNo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMsg() {
        return msg;
    }
}
