package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat Open SDK's BaseReq: a request sent to WeChat.
 */
public abstract class BaseReq {
    /**
     * Chosen by the caller; WeChat hands it back with the response.
     */
    public String transaction;

    /**
     * The command type, one of ConstantsAPI's COMMAND_ values.
     */
    public abstract int getType();
}
