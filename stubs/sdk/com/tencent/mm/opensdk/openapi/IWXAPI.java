/*
 * The SDK's IWXAPI has more methods, such as isWXAppInstalled.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat Open SDK's IWXAPI: the app's line to the WeChat app.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Hands a request to WeChat; false when it could not be sent.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads the answer WeChat sent back in an intent and passes it to the handler; false when the
     * intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
