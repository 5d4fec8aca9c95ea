/*
 * The SDK's ErrCode also names failure codes, such as ERR_COMM (-1).
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat Open SDK's BaseResp: the answer WeChat sends back to the app.
 */
public abstract class BaseResp {
    /**
     * The result codes WeChat answers with; any other value is a failure.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /**
     * Copied from the request this answers.
     */
    public String transaction;

    /**
     * The command type, one of ConstantsAPI's COMMAND_ values.
     */
    public abstract int getType();
}
