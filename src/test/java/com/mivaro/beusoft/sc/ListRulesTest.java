/*
 * Checks the list rules shared by the paged screens. It covers the reversed ranking list, where
 * sideways pulls append the next page or reload the first, and a failed load that toasts the
 * server's message yet still accepts a new pull. It also checks that RefreshLoadHandler ignores a
 * load start while a page is loading, that HeadAdapter keeps a header slot through footer and
 * empty states, and how DateFormatUtils formats payment-history values.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.beusoft.app.bean.HeadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.HeadAdapter;
import unnamed.PageLoader;
import unnamed.RefreshLoadHandler;

public class ListRulesTest extends AppTest {

    @Test
    public void pullsLoadTheNextPageOrReloadTheFirst() throws Exception {
        login();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RecyclerView list = activity.mRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // the list is reversed: past the left edge lies the next page, here empty: "no more" footer
        Taps.touch(activity.mRefreshLayout, new float[]{10, 40, 300, 300}, 100);
        // The stub serves three users, so the next page is empty and only the footer is added: 3
        // rows become 4, with footer type -8 at index 3.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(-8, list.getAdapter().getItemViewType(3));
        // past the right edge lies the first item: the first page again, without the footer
        Taps.touch(activity.mRefreshLayout, new float[]{300, 270, 10, 10}, 100);
        // Reloading the first page replaces the list instead of adding to it, so the count falls
        // back to 3 and the last row has the ordinary type 0.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(0, list.getAdapter().getItemViewType(2));
    }

    @Test
    public void aFailedPageShowsTheServersMessageAndCanBePulledAgain() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userId", 99);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // the user and the user's tails both fail; the tails' loader ends its loading
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        // With the toast count reset, the second wait counts only toasts from the repeated pull,
        // which shows that a new pull is accepted after a failure.
        ShadowToast.reset();
        Taps.touch(activity.mRefreshLayout, new float[]{300, 270, 10, 10}, 100);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void pullsAreIgnoredWhileAPageLoads() {
        List<Integer> offsets = new ArrayList<>();
        PageLoader<List<String>> loader = new PageLoader<List<String>>() {
            @Override public void onDataLoaded(boolean isRefresh, List<String> items) { }
            @Override public void onLoadFailed(boolean isRefresh) { }
        };
        RefreshLoadHandler<List<String>> handler = new RefreshLoadHandler<List<String>>(loader) {
            @Override public void loadPage(PageLoader<List<String>> pageLoader) {
                offsets.add(pageLoader.getOffset());
            }
        };
        // The expected list means the refresh call saw offset 10, the load started while loading
        // was true added nothing, and the load started after loading was cleared saw offset 0.
        loader.advanceOffset();
        handler.onRefreshStart();
        loader.setLoading(true);
        handler.onLoadStart();
        loader.setLoading(false);
        handler.onLoadStart();
        assertEquals(Arrays.asList(10, 0), offsets);
    }

    @Test
    public void headerPlaceholderStaysAtPositionZeroThroughEveryState() {
        HeadAdapter adapter = new HeadAdapter(null, RuntimeEnvironment.getApplication());
        HeadView a = new HeadView();
        // Position 0 holds a null placeholder, so two heads give 3 items.
        adapter.setItems(Arrays.asList(a, a));
        assertEquals(3, adapter.getItemCount());
        assertNull(adapter.getItem(0));
        // The list passed back already holds the placeholder, yet the count stays 3, so setItems
        // does not add a second one.
        adapter.setItems(new ArrayList<>(adapter.getItems()));
        assertEquals(3, adapter.getItemCount());
        adapter.showNoMoreFooter();
        assertEquals(4, adapter.getItemCount());
        assertEquals(-8, adapter.getItemViewType(3));
        // The empty state keeps the header, of type 1, and adds one row of type -5 for 2 items;
        // the heads and the footer are gone.
        adapter.showEmptyState();
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(-5, adapter.getItemViewType(1));
        adapter.clearItems();
        adapter.setItems(Arrays.asList(a));
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        // Clearing keeps only the placeholder: 1 item, and getItems is still not empty.
        adapter.clearItems();
        assertEquals(1, adapter.getItemCount());
        assertFalse(adapter.getItems().isEmpty());
    }

    @Test
    public void paymentHistoryDatesAndAmounts() {
        Calendar time = Calendar.getInstance();
        time.set(2018, Calendar.MARCH, 5, 0, 7, 9);
        assertEquals("00:07:09", DateFormatUtils.formatTime(time.getTime()));
        assertEquals("二零一八年三月", DateFormatUtils.formatYearMonth(time.getTime()));
        assertEquals("五日", DateFormatUtils.getChineseDay(time.getTime()));
        // 1.231 scaled to two places gives "1.24", so scaleDecimal rounds up; rounding to the
        // nearest value would give 1.23.
        assertEquals("1.24", DateFormatUtils.scaleDecimal(1.231f, 2).toString());
    }
}
