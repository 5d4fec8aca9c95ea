/*
 * The SDK's PayResp also carries prepayId and returnKey.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat Open SDK's PayResp: the result of a WeChat Pay order.
 */
public class PayResp extends BaseResp {
    /**
     * The extData of the PayReq this answers.
     */
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
