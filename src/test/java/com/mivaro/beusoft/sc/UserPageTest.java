/*
 * Walks another user's page from start to end: it loads user 2's header and tails, follows that
 * user through the pay dialog, then opens a tail's head on the main screen. Each load happens
 * later, so it is awaited with waitFor before the rows are read, and rows are always read through
 * the list's current view holders. The follow is checked three ways: the label, the coin balance
 * and the server's follow list.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;

public class UserPageTest extends MainScreenBase {

    /**
     * Reads the tv_sc text of the row bound at that position. The row must be bound, or the lookup
     * fails.
     */
    private static String tailText(UserActivity activity, int position) {
        View row = activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_sc)).getText().toString();
    }

    @Test
    public void showsAnotherUserAndFollowsThem() throws Exception {
        login();
        // a fifth head puts the main screen's last page out of the pager's reach
        ApiClient.getInstance().getService().newHead("万事如意步步高").blockingFirst();
        // The main screen is started before the user page, and later receives the intent that a
        // tail row starts.
        MainActivity main = startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userId", 2);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // Both conditions are awaited because the list and the title fill in later. Three rows are
        // the header plus user 2's two tails.
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 3
                && "听雨".equals(activity.getTitle().toString()));
        View header = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("听雨", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        // the newest tail is locked and masked, the older one is free to read
        assertEquals("●●●●●●", tailText(activity, 1));
        assertEquals("天高任鸟飞", tailText(activity, 2));

        TextView follow = header.findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        // The click opens a pay dialog instead of following at once. Picking tv_pay_method_2 pays,
        // and the dialog must then close.
        follow.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_pay_method_2).performClick();
        assertFalse(pay.isShowing());
        // The header is fetched again on every poll rather than read through the earlier follow
        // reference, so a rebound row is still read.
        waitFor(() -> "已关注".equals(((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_follow)).getText().toString()));
        // The account's coin balance must be 40 once the follow is paid.
        assertEquals(40f, App.getInstance().getAccount().getCoinBalance(), 0f);
        // The server's own follow list, first page of ten, must start with user 2.
        assertEquals(2, ApiClient.getInstance().getService().myFollows(0, 10).blockingFirst().get(0).getId());

        // a tail row opens the main screen at its head, the last page, shown
        activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // deliver hands the intent that the tail row started on to the main screen.
        deliver(shadowOf(activity).getNextStartedActivity());
        assertEquals("海阔凭鱼跃", headText(main));
        assertEquals("天高任鸟飞", tailText(main));
        // Alpha 1 means the page is drawn fully opaque, not faded.
        assertEquals(1f, page(main).getAlpha(), 0f);
    }
}
