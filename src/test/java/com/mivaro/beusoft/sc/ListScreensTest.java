/*
 * Opens each list screen against the stub server's seeded data and reads rows back through their
 * view holders. It covers the ranking with its two row targets and the payment history grouped by
 * month. It also covers the study card, the collection of heads whose rows are delivered to an
 * open main screen, and the test pager.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import unnamed.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ListScreensTest extends MainScreenBase {

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on screen can be read here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingListsUsersByFollowersAndOpensTheirPages() throws Exception {
        login();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 3);
        assertEquals("墨客", text(activity.mRecyclerView, 0, R.id.tv_name));
        assertEquals("2人关注", text(activity.mRecyclerView, 0, R.id.tv_follow));
        assertEquals("清风", text(activity.mRecyclerView, 2, R.id.tv_name));
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // A row of another user opens UserActivity with that user's id, 2 for the second row,
        // under "userId".
        assertEquals(2, next.getIntExtra("userId", 0));
        // one's own row opens one's profile
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentHistoryListsTradesNewestFirst() throws Exception {
        login();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("解锁下联", text(activity.mRecyclerView, 0, R.id.tv_type));
        assertEquals("2.00音", text(activity.mRecyclerView, 0, R.id.tv_amount));
        // an earlier month's refill starts a month of its own; made at 23:49:43
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemViewType(1));
        assertEquals("充值", text(activity.mRecyclerView, 1, R.id.tv_type));
        assertEquals("50.00音", text(activity.mRecyclerView, 1, R.id.tv_amount));
        assertEquals("二零二六年十一月", text(activity.mRecyclerView, 1, R.id.tv_year_month));
        assertEquals("23:49:43", text(activity.mRecyclerView, 1, R.id.tv_time));
    }

    @Test
    public void studyCardShowsCardAndBalance() throws Exception {
        login();
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        assertEquals("学习卡", activity.getTitle().toString());
        assertEquals("卡号 100001", activity.mTvCard.getText().toString());
        assertEquals("学习卡余额 20 音", activity.mTvCoin.getText().toString());
    }

    @Test
    public void collectionOfHeadsOpensOneOnTheMainScreen() throws Exception {
        login();
        MainActivity main = startMain();
        // a head written after the main screen loaded its pages
        ApiClient.getInstance().getService().newHead("万事如意步步高").blockingFirst();
        FcListActivity activity = Robolectric.buildActivity(FcListActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 5);
        // The last dialog the screen showed must be closed once its rows have arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("学海无涯苦作舟", text(activity.mRecyclerView, 2, R.id.tv_sc));
        Taps.tapRow(activity.mRecyclerView, 0);
        // The started intent goes to the open main screen through deliver, which waits until the
        // page of its head is current and its tails have loaded.
        deliver(shadowOf(activity).getNextStartedActivity());
        assertEquals("万事如意步步高", headText(main));
        assertEquals(0, main.mViewPager.getCurrentItem());
        Taps.tapRow(activity.mRecyclerView, 2);
        deliver(shadowOf(activity).getNextStartedActivity());
        // Row 2 is a tail, so main shows that tail's head on its page together with the tail's own
        // text.
        assertEquals("书山有路勤为径", headText(main));
        assertEquals("学海无涯苦作舟", tailText(main));
    }

    @Test
    public void testPagerPagesThroughFiveImages() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewPager pager = activity.viewPager;
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of the five pages; having children afterwards shows the pager made
        // page views for it.
        pager.setCurrentItem(4);
        waitFor(() -> pager.getCurrentItem() == 4);
        assertTrue(pager.getChildCount() > 0);
    }
}
