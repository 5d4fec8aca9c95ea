/*
 * Seeds one head with eleven tails through the API and checks paging on the main screen. The first
 * load lists ten tails. A pull at the end appends the one remaining tail plus the -8 footer,
 * giving 12 items. A pull at the start reloads 10 from offset 0, and a head without tails shows
 * only the -5 empty row.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mivaro.beusoft.base.retrofit.ScAppApi;

import org.junit.Test;

import unnamed.ApiClient;

public class LoaderTest extends MainScreenBase {
    @Test
    public void pagesTailsAndShowsFooterAndEmptyState() throws Exception {
        login();
        ScAppApi api = ApiClient.getInstance().getService();
        int headId = api.newHead("上联有七个字").blockingFirst().getId();
        for (int i = 1; i <= 11; i++) {
            // With %02d the eleventh tail reads "下联第11句", which is the text expected at index 10
            // after the second page arrives.
            api.newTail(headId, String.format("下联第%02d句", i), "LX").blockingFirst();
        }
        MainActivity activity = openMain();
        // The first page: ten tails, no footer.
        waitFor(() -> tails(activity).getItemCount() == 10);

        // Pulled down at the far end of the list, the next page (offset 10) is appended; it is
        // short, so the "no more" footer follows it.
        activity.mRecyclerView.scrollToPosition(9);
        waitFor(() -> true);
        pull(activity.mVerticalRefreshLayout, 0, 400);
        waitFor(() -> tails(activity).getItemCount() == 12);
        assertEquals("下联第11句", tails(activity).getItem(10).getContent());
        assertEquals(-8, tails(activity).getItemViewType(11));

        // Pulled up at the first tail, the list is loaded afresh from offset 0.
        activity.mRecyclerView.scrollToPosition(0);
        waitFor(() -> true);
        pull(activity.mVerticalRefreshLayout, 0, -400);
        waitFor(() -> tails(activity).getItemCount() == 10);
        assertEquals("下联第01句", tails(activity).getItem(0).getContent());

        // A head without tails: its refresh is empty, the list shows the empty state and the
        // page no tail.
        showPage(activity, 1, 0);
        waitFor(() -> tails(activity).getItemViewType(0) == -5);
        assertEquals(1, tails(activity).getItemCount());
        // Empty tail text and a hidden like button show the page is not still showing the previous
        // head's tail.
        assertEquals("", tailText(activity));
        assertEquals(View.GONE, activity.mTvLike.getVisibility());
    }
}
