/*
 * Receives callbacks that the WeChat SDK delivers to this activity, shows a toast for the outcome
 * of a share and then closes. Both onCreate and onNewIntent pass the current intent to the shared
 * API from WechatApiHolder, which dispatches it to onReq or onResp. Each of those ends with
 * finish(), so the activity lives only for one callback.
 */
package com.mivaro.beusoft.sc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.mivaro.beusoft.sc.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.ToastUtil;
import unnamed.WechatApiHolder;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * These are compared with BaseResp.getType() in onResp: 1 is handled as a login reply, 2 as a
     * share reply.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * 显示结果
     */
    private void showResult(BaseResp baseResp) {
        // Starts as the failure text, so any error code other than OK or user cancel shows
        // share_fail.
        int messageId = R.string.share_fail;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                messageId = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                messageId = R.string.share_cancel;
                break;
        }
        if (messageId != -1) {
            ToastUtil.show(this, getString(messageId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // The view is otherwise empty and has a near-transparent background, so the activity shows
        // almost nothing while it handles the callback.
        imageView.setBackgroundColor(Color.parseColor("#01000000"));
        setContentView(imageView);
        WechatApiHolder.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls see it rather than the intent that
        // first started the activity.
        this.setIntent(intent);
        WechatApiHolder.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            // Login replies are accepted but show nothing; only share replies reach showResult.
            case RETURN_MSG_TYPE_LOGIN:
                break;
            case RETURN_MSG_TYPE_SHARE:
                showResult(baseResp);
                break;
        }

        // Runs for every reply type, including types that match neither constant.
        finish();
    }

}
