/*
 * payV2 returns at once and ignores showLoading; Alipay's payV2 shows its own payment screens and
 * blocks until the user is done.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing). The Alipay app and its servers cannot be reached here,
 * so every payment answers unpaid: resultStatus "6001" (the user left without paying). Only a
 * test may make the next answers paid, by its own call to setPaidForTest(true).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: while true, payV2 answers resultStatus "9000" (paid). Off by default.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the order described by orderInfo and answers with Alipay's result map: resultStatus,
     * memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "支付未完成，用户取消");
            result.put("result", "");
        }
        return result;
    }
}
