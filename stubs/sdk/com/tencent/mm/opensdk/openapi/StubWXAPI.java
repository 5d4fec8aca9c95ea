/*
 * handleIntent treats every intent as an answer and never calls onReq, whereas the SDK passes
 * requests that come from WeChat to onReq.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat Open SDK's IWXAPI implementation. The WeChat app cannot run here, so
 * this answers as the SDK does when WeChat is not installed: nothing is sent and sendReq returns
 * false. The last request is kept so a test can see what the app asked for.
 *
 * handleIntent reads the answer that WeChat would send back from these extras (a test builds such
 * an intent and starts WXEntryActivity or WXPayEntryActivity with it):
 * EXTRA_COMMAND_TYPE (int, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX or COMMAND_PAY_BY_WX),
 * EXTRA_ERR_CODE (int, BaseResp.ErrCode; with none, the user cancelled: no payment is made),
 * EXTRA_TRANSACTION (String), and for a payment
 * EXTRA_PAY_EXT_DATA (String, the PayReq's extData).
 */
public class StubWXAPI implements IWXAPI {
    public static final String EXTRA_COMMAND_TYPE = "wx_command_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_TRANSACTION = "wx_transaction";
    public static final String EXTRA_PAY_EXT_DATA = "wx_pay_ext_data";

    private static final String TAG = "StubWXAPI";

    private static BaseReq lastReq;

    /**
     * The last request handed to sendReq by any instance, or null.
     */
    public static BaseReq getLastReq() {
        return lastReq;
    }

    @Override
    public boolean registerApp(String appId) {
        Log.w(TAG, "registerApp " + appId + ": WeChat is not installed");
        return false;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        Log.w(TAG, "sendReq type " + req.getType() + ": WeChat is not installed");
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp payResp = new PayResp();
                payResp.extData = intent.getStringExtra(EXTRA_PAY_EXT_DATA);
                resp = payResp;
                break;
            // Other command types, such as a login answer, return false here and leave the handler
            // untouched; the SDK builds a response for those too.
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
