/*
 * Checks the screen for writing heads. Row 0 is a "publish new" entry that mirrors the input text,
 * and sending new text inserts the head right after that entry and empties the input. Tapping one
 * of one's heads selects it and loads its text for editing; sending then replaces that row without
 * adding a new one.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mivaro.beusoft.app.bean.HeadView;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.HeadAdapter;

public class NewHeadTest extends AppTest {

    private NewHeadActivity open() throws Exception {
        NewHeadActivity activity = Robolectric.buildActivity(NewHeadActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() > 2);
        return activity;
    }

    private static String rowText(NewHeadActivity activity, int position) {
        // Each row's itemView is cast to TextView, so a row layout that wraps the text in another
        // view would fail here.
        return ((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void writesANewHead() throws Exception {
        login();
        NewHeadActivity activity = open();
        int count = activity.mRecyclerView.getAdapter().getItemCount();
        assertEquals("出新上联", rowText(activity, 0));
        activity.mEtFc.setText("风调雨顺");
        // Row 0 follows the input as it is typed, before anything is sent.
        waitFor(() -> "风调雨顺".equals(rowText(activity, 0)));
        activity.findViewById(R.id.iv_send).performClick();
        // the new head goes right after the "publish new" entry, and the input is emptied
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == count + 1
                && activity.mEtFc.getText().length() == 0);
        assertEquals("风调雨顺", rowText(activity, 1));
        assertEquals("出新上联", rowText(activity, 0));
    }

    @Test
    public void editsOneOfOnesHeads() throws Exception {
        login();
        NewHeadActivity activity = open();
        HeadAdapter adapter = (HeadAdapter) activity.mRecyclerView.getAdapter();
        // The last row holds the seeded user's head, the one edited here.
        int position = adapter.getItemCount() - 1;
        HeadView head = adapter.getItem(position);
        assertEquals("海阔凭鱼跃", head.getContent());
        Taps.tapRow(activity.mRecyclerView, position);
        assertEquals(position, adapter.getSelectedPosition());
        assertEquals("海阔凭鱼跃", activity.mEtFc.getText().toString());
        activity.mEtFc.setText("海阔任鱼跃");
        activity.findViewById(R.id.iv_send).performClick();
        waitFor(() -> "海阔任鱼跃".equals(rowText(activity, position)));
        // The count is still position + 1, so an edit replaces the row instead of appending one.
        assertEquals(position + 1, adapter.getItemCount());
    }
}
