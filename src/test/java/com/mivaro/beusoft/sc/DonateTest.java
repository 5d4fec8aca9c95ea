/*
 * Drives a donation from the main screen to the server. The donate button on a page opens the
 * donate screen for that page's first tail, a wheel dialog picks how many to give, and the payment
 * dialog pays in coins. The coin balance read before paying must then have dropped by the chosen
 * count, both in the server's answer and in the app's own account.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.widget.wheel.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;

public class DonateTest extends MainScreenBase {
    @Test
    public void donatesToATail() throws Exception {
        MainActivity main = openMain();
        // showPage waits until page 3 lists its own two tails, so item 0 below is that page's
        // first tail and its id is the one the intent must carry.
        showPage(main, 3, 2);
        assertEquals(View.VISIBLE, main.mTvDonate.getVisibility());
        main.mTvDonate.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(tails(main).getItem(0).getId(), intent.getIntExtra("tailId", -1));

        // Opening through open registers the controller, so the @After in MainScreenBase destroys
        // this screen along with the main screen.
        DonateActivity activity = open(DonateActivity.class, intent);
        waitFor(() -> activity.getPresenter() != null);
        // The wheel offers 1 to 10; 3 is picked.
        activity.mTvDonateCount.performClick();
        ((LoopView) ShadowDialog.getLatestDialog().findViewById(R.id.loop_view)).setCurrentPosition(2);
        clickInDialog(R.id.bt_ok);
        assertEquals("打赏 3 音", activity.mTvDonateCount.getText().toString());

        float coins = App.getInstance().getAccount().getCoinBalance();
        waitFor(() -> true);
        activity.findViewById(R.id.tv_donate).performClick();
        clickInDialog(R.id.tv_pay_method_2);
        waitFor(activity::isFinishing);
        assertEquals(coins - 3, ApiClient.getInstance().getService().me(App.getInstance().getAccount().getId())
                .blockingFirst().getCoinBalance(), 0);
        // the app's own balance follows the server's
        assertEquals(coins - 3, App.getInstance().getAccount().getCoinBalance(), 0);
    }
}
