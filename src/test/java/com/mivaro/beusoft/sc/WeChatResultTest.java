/*
 * Tests the two WeChat entry activities by starting them with the extras StubWXAPI.handleIntent
 * reads, as if WeChat had answered. A paid refill must be confirmed with the server before coins
 * are credited. Cancelled and failed payments must be toasted, and a paid donation must not start
 * the refill check. Each share result must be toasted and its entry activity finished. The
 * CoinActivity is kept alive through each pay test and destroyed at its end.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.sc.wxapi.WXEntryActivity;
import com.mivaro.beusoft.sc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.StubWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeChatResultTest extends AppTest {
    /** Starts an entry activity with the answer WeChat sends back. */
    private static <T extends Activity> T answer(Class<T> type, int command, int errCode, String extData) {
        // A null extData is stored as a null string extra, so handleIntent builds a PayResp with
        // extData null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(StubWXAPI.EXTRA_COMMAND_TYPE, command)
                .putExtra(StubWXAPI.EXTRA_ERR_CODE, errCode)
                .putExtra(StubWXAPI.EXTRA_PAY_EXT_DATA, extData);
        // setup runs the activity through create, start and resume, so it has already read the
        // intent when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void wechatPayResultIsCheckedWithServer() throws Exception {
        login();
        ActivityController<CoinActivity> controller = Robolectric.buildActivity(CoinActivity.class).setup();
        // Taken before the recharge so the credit can be checked as a difference.
        float before = App.getInstance().getAccount().getCoins();
        controller.get().getPresenter().recharge(1250, "WECHAT");
        // sendReq reaches no WeChat, so StubWXAPI's last request is the only trace. The wait ends
        // once that request is a PayReq whose extData names the order the server made last.
        waitFor(() -> StubWXAPI.getLastReq() instanceof PayReq
                && ("REFILL:" + server.lastOrderId()).equals(((PayReq) StubWXAPI.getLastReq()).extData));
        String extData = ((PayReq) StubWXAPI.getLastReq()).extData;

        // Must come before the answer, because StubServer's checkLxRefill refuses an order that is
        // not marked paid.
        server.markPaid(server.lastOrderId());
        WXPayEntryActivity entry = answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, 0, extData);
        // The entry activity finishes at once; the credit arrives later.
        assertTrue(entry.isFinishing());
        // 50 matches StubServer's credit of amount × 4 / 100 for a paid refill: 1250 × 4 / 100 =
        // 50.
        waitFor(() -> App.getInstance().getAccount().getCoins() == before + 50);
        controller.destroy();
    }

    @Test
    public void failedPayIsToldAndOtherOrdersIgnored() throws Exception {
        login();
        ActivityController<CoinActivity> controller = Robolectric.buildActivity(CoinActivity.class).setup();
        // Codes -2 and -1 each give their own toast, whichever order id is named.
        answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, -2, "REFILL:R1");
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, -1, "REFILL:R1");
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        // A paid donation is not a refill: the recharge screen checks nothing.
        answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, 0, "DONATE:R1");
        // This is null only if no dialog has been shown in this test, so any check dialog would
        // fail it.
        assertNull(ShadowDialog.getLatestDialog());
        controller.destroy();
    }

    @Test
    public void shareResultIsToasted() {
        // told and codes are paired by index. -3 is neither OK nor cancel, so it counts as a
        // failure.
        String[] told = {"分享成功", "分享已取消", "分享失败"};
        int[] codes = {0, -2, -3};
        for (int i = 0; i < codes.length; i++) {
            // A share answer carries no extData.
            WXEntryActivity entry = answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, codes[i], null);
            assertEquals(told[i], ShadowToast.getTextOfLatestToast());
            // Each entry activity must finish after toasting, whatever the result.
            assertTrue(entry.isFinishing());
        }
    }
}
