/*
 * Only two command types are defined here; the SDK's ConstantsAPI defines many more.
 */
package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat Open SDK's ConstantsAPI (the SDK is not used here: the WeChat app cannot
 * run). The command types a request or response carries. The app's WXEntryActivity takes 2 for a
 * share result (and 1 for a login result).
 */
public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
