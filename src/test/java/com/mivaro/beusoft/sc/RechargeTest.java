/*
 * Exercises CoinActivity's recharge path: choose an amount, pay through the stubbed Alipay
 * PayTask, then have the server check the order. A static flag on PayTask decides whether the stub
 * reports a payment, and the server's markPaid decides whether the order check passes, so the test
 * can make each stage fail on its own. The @After hook resets the flag so that a later test never
 * starts with it still set to paid. A second test calls the presenter directly to reach the
 * refusal messages for each payment channel.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mivaro.beusoft.app.App;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.RechargePresenter;

public class RechargeTest extends AppTest {
    /**
     * Runs even when a test fails midway, so that no later test inherits the paid flag.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void alipayUnpaidThenPaidAndCheckedWithServer() throws Exception {
        login();
        ActivityController<CoinActivity> controller = Robolectric.buildActivity(CoinActivity.class).setup();
        CoinActivity activity = controller.get();
        TextView balance = activity.findViewById(R.id.tv_lx_coin);
        assertEquals("篮币余额 50 音", balance.getText().toString());

        // The wheel offers 100 RMB first: 400 coins.
        activity.findViewById(R.id.tv_rmb).performClick();
        // Confirming without turning the wheel accepts its first entry, 100 RMB.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("100.0", ((TextView) activity.findViewById(R.id.tv_rmb)).getText().toString());
        assertEquals("400音", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the next frame

        activity.findViewById(R.id.tv_pay).performClick();
        // With the flag still false, the stub reports a cancelled payment and the screen shows the
        // cancel toast.
        waitFor(() -> "支付未完成，用户取消".equals(ShadowToast.getTextOfLatestToast()));

        // Paid at Alipay, but the server has not heard of it yet: the check fails and offers a retry.
        PayTask.setPaidForTest(true);
        activity.findViewById(R.id.tv_pay).performClick();
        // Checks the type as well as visibility, because other dialogs, such as a progress dialog,
        // may be the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // The order is marked paid only now, so the first check has already failed and only the
        // retry succeeds.
        server.markPaid(server.lastOrderId());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 50 coins + 400 = 450.
        waitFor(() -> App.getInstance().getAccount().getCoinBalance() == 450);
        assertEquals("篮币余额 450 音", balance.getText().toString());
        assertEquals("恭喜您,充值成功", ShadowToast.getTextOfLatestToast());
        // Destroys the activity so that it does not carry work over into the next test.
        controller.destroy();
    }

    @Test
    public void refusedRechargeIsTold() throws Exception {
        login();
        ActivityController<CoinActivity> controller = Robolectric.buildActivity(CoinActivity.class).setup();
        RechargePresenter presenter = controller.get().getPresenter();
        // An amount of 0 via ALIPAY gets the server's wrong-amount message, while via WECHAT it
        // gets the generic failure message.
        presenter.recharge(0, "ALIPAY");
        waitFor(() -> "充值金额不对".equals(ShadowToast.getTextOfLatestToast()));
        presenter.recharge(0, "WECHAT");
        waitFor(() -> "充值失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // CARD is refused without any request, so the toast is already there and is asserted
        // without a wait.
        presenter.recharge(1250, "CARD");
        assertEquals("暂时不支持", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
