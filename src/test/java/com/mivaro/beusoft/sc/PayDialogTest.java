/*
 * Tabulates which PayDialog payments go through, against the seeded balances of 20 on the study
 * card and 50 coins. Each case is {method view, amount, 1 if it should pay}, so paying exactly the
 * balance succeeds and one more fails. On success the listener is called once and the dialog
 * closes. On failure the listener is not called, a toast appears and the dialog stays open.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivaro.beusoft.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayDialog;

public class PayDialogTest extends AppTest {
    @Test
    public void paysOnlyWhatTheChosenBalanceCovers() {
        login(); // balances: study card 20, coins 50
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class).putExtra("tailId", 5)).setup().get();
        List<String> paid = new ArrayList<>();
        // For example, {tv_pay_method_1, 21, 0} asks 21 from a card holding 20, so nothing is paid
        // and the shortfall toast is expected.
        int[][] cases = {{R.id.tv_pay_method_1, 20, 1}, {R.id.tv_pay_method_1, 21, 0},
                {R.id.tv_pay_method_2, 50, 1}, {R.id.tv_pay_method_2, 51, 0}};
        for (int[] c : cases) {
            paid.clear();
            ShadowToast.reset();
            PayDialog dialog = new PayDialog(activity).setExtra("X").setAmount(c[1]).setProductId(7)
                    .setProductName("n").setListener((extra, id, name, method) -> paid.add(extra + id + name + method));
            dialog.show();
            dialog.findViewById(c[0]).performClick();
            String method = c[0] == R.id.tv_pay_method_1 ? "STUDY" : "LX";
            if (c[2] == 1) {
                // Joining paid checks that the listener ran exactly once; a second call would give
                // "X7nLX,X7nLX".
                assertEquals("X7n" + method, String.join(",", paid));
                assertFalse(dialog.isShowing());
            } else {
                assertTrue(paid.isEmpty());
                assertEquals("余额不足,请先去充值", ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
                // The failed case's dialog is closed so the next case starts with only its own
                // dialog showing.
                dialog.dismiss();
            }
        }
        // with no user (a screen restored without one) nothing is offered: login opens instead
        App.getInstance().setUser(null);
        PayDialog dialog = new PayDialog(activity);
        dialog.show();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
