/*
 * Checks the main screen's rules for writing and editing a tail before anything is paid. A new
 * tail must match the head's length and cannot be empty. An edited tail must differ from the old
 * one and keep its length. The input is cut at the head's length, and a counter shows how many
 * characters are left. The last test makes the server refuse payment and checks that the screen
 * keeps its input and its locked text.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

public class TailRuleTest extends MainScreenBase {
    @Test
    public void newTailMustBeAsLongAsTheHead() throws Exception {
        MainActivity activity = openMain();
        // A 7-character head: typing is capped at 7, the counter shows what is left.
        activity.mEtSc.setText("二龙戏珠岁岁安好");
        assertEquals("二龙戏珠岁岁安", activity.mEtSc.getText().toString());
        activity.mEtSc.setText("二龙戏珠");
        // The counter shows 7 - 4 = 3 characters left.
        assertEquals("3", activity.mTvWordCount.getText().toString());
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("上联字数必须和下联一样", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        activity.mEtSc.setText("");
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("请输入下联", ShadowToast.getTextOfLatestToast());
        // Neither refusal opened a dialog, so no payment step was reached.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editedTailMustChangeAndKeepItsLength() throws Exception {
        MainActivity activity = openMain();
        showPage(activity, 1, 2);
        page(activity).findViewById(R.id.wv_sc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_name);
        TextView left = dialog.findViewById(R.id.tv_length);
        // Each pair holds an input and the toast expected for it: the unchanged tail, then a
        // four-character tail against a length of 7.
        String[][] cases = {{"学海无涯苦作舟", "没有变化,请先修改"}, {"学海无涯", "请输入7字的下联"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // After the four-character case the counter shows 7 - 4 = 3.
        assertEquals("3", left.getText().toString());
        // Typing past the length is cut back to it.
        input.setText("学海无涯乐作舟啊");
        assertEquals("学海无涯乐作舟", input.getText().toString());
        // Input cut back to seven characters leaves 0.
        assertEquals("0", left.getText().toString());
        waitFor(() -> true);
        // Nothing was confirmed with a valid change, so the page still shows the original tail.
        assertEquals("学海无涯苦作舟", tailText(activity));
    }

    @Test
    public void refusedPaymentsLeaveTheScreenAsItWas() throws Exception {
        MainActivity activity = openMain();
        // The coins are spent elsewhere: the server holds 1 while the screen still counts 50.
        ApiClient.getInstance().getService().donate(5, 49, "LX").blockingFirst();
        activity.mEtSc.setText("二龙戏珠岁岁安");
        activity.findViewById(R.id.iv_send).performClick();
        clickInDialog(R.id.tv_pay_method_2);
        waitForToast("余额不足,请先去充值");
        // The refused send keeps the typed tail in the field for another try.
        assertEquals("二龙戏珠岁岁安", activity.mEtSc.getText().toString());
        assertEquals(-5, tails(activity).getItemViewType(0));

        showPage(activity, 1, 2);
        selectTail(activity, 1);
        page(activity).findViewById(R.id.wv_sc).performClick();
        clickInDialog(R.id.tv_pay_method_2);
        waitForToast("支付失败,请重试");
        // After the failed unlock payment, the tail still shows its locked text.
        assertEquals("贰音解锁", tailText(activity));
    }
}
