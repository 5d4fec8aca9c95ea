/*
 * Loads TailView pages into a HeaderFooterAdapter for a TwinklingRefreshLayout, and also reports
 * every non-empty page to an ItemListener. Each result or failure ends both layout animations. A
 * refresh replaces the data or shows the empty state. A following page is appended, and the
 * no-more footer appears when the page is empty or shorter than the page size.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class VerticalTailViewLoader extends PageLoader<List<TailView>> {

    private TwinklingRefreshLayout refreshLayout;
    private HeaderFooterAdapter<TailView> adapter;
    private ItemListener listener;

    public VerticalTailViewLoader(HeaderFooterAdapter<TailView> adapter, TwinklingRefreshLayout refreshLayout, ItemListener listener) {

        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {

        if (refreshLayout != null) {

            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Returns the inherited offset unchanged.
     */
    @Override
    public int getOffset() {

        return super.getOffset();
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        finishRefresh();
    }

    @Override
    public void onDataLoaded(boolean isRefresh, List<TailView> items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        if (isRefresh) {

            finishRefresh();

            // The adapter is also an EmptyStateAdapter, whose setData is called below.
            if (!isEmpty) {

                adapter.setData(items);
                // The listener gets the same list after the adapter does, with true marking a
                // replacement.
                listener.onItemsLoaded(items,true);
            } else {

                adapter.showEmptyState();
            }
        } else {

            finishRefresh();
            if (isEmpty) {

                adapter.showNoMoreFooter();
            } else {

                adapter.appendItems(items);
                // false marks items added after those already shown. With page size 10, a page of
                // 6 items also brings the footer.
                listener.onItemsLoaded(items,false);
                if (items.size() < getPageSize()) {

                    adapter.showNoMoreFooter();
                }
            }
        }
    }
}
