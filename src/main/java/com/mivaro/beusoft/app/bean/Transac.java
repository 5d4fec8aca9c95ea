/*
 * Serializable order from the server. isSuccess, getOrderId and getPayInfo serve the Alipay path,
 * and buildPayReq copies the WeChat Pay fields into a PayReq from the WeChat open SDK.
 */
package com.mivaro.beusoft.app.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * A refill order made by the server: its id, and what the chosen payment needs, Alipay's order
 * string or WeChat Pay's order values.
 */
public class Transac implements Serializable {
    private boolean success;
    private String orderId;
    private String payInfo;
    private int amount;
    private String payMethod;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public boolean isSuccess() {
        return success;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * WeChat Pay's request for this order. extData carries "type:orderId" back in the answer.
     */
    public PayReq buildPayReq(String type, String orderId) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // Uses the orderId argument, not this object's orderId field; the two parts are joined as
        // given, so example type "refill" and orderId "42" give "refill:42".
        req.extData = type + ":" + orderId;
        return req;
    }
}
