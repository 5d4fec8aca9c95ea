/*
 * Receives WeChat payment results and republishes them to the app as a PayEvent on the shared
 * EventBus. onCreate and onNewIntent hand the intent to the API from WechatApiHolder, which
 * dispatches it to onReq or onResp. onResp builds the event from the response's extData and error
 * code, posts it and finishes. A reply that is not a payment leaves the activity open.
 */
package com.mivaro.beusoft.sc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.beusoft.base.event.PayEvent;
import com.mivaro.beusoft.sc.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.AppLogger;
import unnamed.EventBus;
import unnamed.WechatApiHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // savedInstanceState is null on a first launch and non-null when the activity is
        // recreated; either way it is only logged.
        if (savedInstanceState == null) {
            AppLogger.log("wechat", "pay_onCreate" + "null");
        } else {
            AppLogger.log("wechat", "pay_onCreate" + savedInstanceState.toString());
        }

        WechatApiHolder.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.log("wechat", "--------------pay_onNewIntent---------------");
        // Keeps getIntent() in step with the intent just delivered.
        setIntent(intent);
        WechatApiHolder.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.log("wechat", "--------------pay_onReq---------------");
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // extData must hold at least one colon, and only the first two parts are used. For
            // example, "abc:12:x" gives the event "abc" and "12".
            String extData = ((PayResp) resp).extData;
            PayEvent event = new PayEvent(extData.split(":")[0], extData.split(":")[1]);
            // Only ERR_OK marks success. User cancel and every other code post a failure, each
            // with its own message.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    event.setSuccess(true);
                    event.setMsg("支付成功");
                    AppLogger.log("支付成功", extData);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    event.setSuccess(false);
                    event.setMsg("您取消了支付");
                    break;
                default:
                    event.setSuccess(false);
                    event.setMsg("支付失败，请重试");
                    break;
            }
            // The event is posted before the activity finishes; a reply that is not a payment
            // skips both steps.
            EventBus.getInstance().post(event);
            finish();
        }
    }
}
