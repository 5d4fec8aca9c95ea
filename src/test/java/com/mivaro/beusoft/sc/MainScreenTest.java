/*
 * Exercises the main screen. The horizontal pager of heads gains a page at the front on a pull
 * past the first page and toasts when the page past the last is empty. A click in the tail list
 * selects a tail into the page text. Back and item 0 of the more menu each ask through an
 * AlertDialog, while items 1 and 2 open other screens directly.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.beusoft.app.bean.HeadView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

public class MainScreenTest extends MainScreenBase {
    @Test
    public void pagesHeadsAndTailsAndSelectsATail() throws Exception {
        MainActivity activity = openMain();
        // Newest first.
        assertEquals(4, pager(activity).getCount());
        assertEquals("一帆风顺年年好", pager(activity).getPage(0).getHead().getContent());

        // A head written meanwhile comes in with a pull past the first page.
        HeadView head = ApiClient.getInstance().getService().newHead("万事如意步步高").blockingFirst();
        // A positive dx pulls past the first page; the new head becomes page 0, so the count goes
        // from 4 to 5.
        pull(activity.mHorizontalRefreshLayout, 300, 0);
        waitFor(() -> pager(activity).getCount() == 5);
        assertEquals(head.getId(), pager(activity).getPage(0).getHead().getId());

        // Pulled past the last page, the next page is empty.
        showPage(activity, 4, 2);
        pull(activity.mHorizontalRefreshLayout, -300, 0);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, pager(activity).getCount());

        // The tails of a head; the first is shown, a click shows another (a locked one).
        showPage(activity, 2, 2);
        assertEquals("学海无涯苦作舟", tailText(activity));
        selectTail(activity, 1);
        assertEquals(1, tails(activity).getSelectedPosition());
        // The selected tail is locked, so the page shows its unlock text instead of the tail's
        // content.
        assertEquals("贰音解锁", tailText(activity));
    }

    @Test
    public void moreMenuAndBack() throws Exception {
        MainActivity activity = openMain();
        // Items 1 and 2 open the payment history and the ranking.
        assertEquals(TradeActivity.class.getName(), arcItem(activity, 1).getComponent().getClassName());
        assertEquals(RankListActivity.class.getName(), arcItem(activity, 2).getComponent().getClassName());

        // Back asks first; cancel stays, confirm leaves.
        activity.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // Item 0 asks, then exits the app: every open screen closes.
        MainActivity other = open(MainActivity.class, null);
        MainActivity third = open(MainActivity.class, null);
        // Item 0 starts no screen by itself, so arcItem finds no started intent and returns null.
        assertNull(arcItem(other, 0));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(other.isFinishing() && third.isFinishing());
    }

    /** Clicks that button of the dialog shown last. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work posted by the click, so isFinishing is read only
        // after the dialog's action has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the more menu, clicks its item at that position, and gives the screen it opened. */
    private static Intent arcItem(MainActivity activity, int position) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup menu = (ViewGroup) popup.getContentView();
        // The item is clicked only once it is VISIBLE, and the method returns only after the popup
        // has closed, so the intent read last is the one that item started.
        waitFor(() -> menu.getChildAt(position).getVisibility() == View.VISIBLE);
        menu.getChildAt(position).performClick();
        waitFor(() -> !popup.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
