/*
 * Delivers pages into a HeaderFooterAdapter for a TwinklingRefreshLayout, ending both the refresh
 * and load-more animations after every result or failure. A refresh replaces the data or shows the
 * empty state. A following page is appended, and the no-more footer appears when a page is empty
 * or shorter than the page size.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class VerticalRefreshListLoader<T, P extends List<T>> extends PageLoader<P> {

    private TwinklingRefreshLayout refreshLayout;
    private HeaderFooterAdapter<T> adapter;

    public VerticalRefreshListLoader(HeaderFooterAdapter<T> adapter, TwinklingRefreshLayout refreshLayout) {

        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {

        // With a null layout no animation is ended, but the adapter is still updated by the
        // callers.
        if (refreshLayout != null) {

            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        finishRefresh();
    }

    @Override
    public void onDataLoaded(boolean isRefresh, P items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        if (isRefresh) {

            finishRefresh();

            // The adapter is also an EmptyStateAdapter, whose setData is called below.
            if (!isEmpty) {

                adapter.setData(items);
            } else {

                adapter.showEmptyState();
            }
        } else {

            finishRefresh();
            if (isEmpty) {

                adapter.showNoMoreFooter();
            } else {

                adapter.appendItems(items);
                // With page size 10, a page of 4 items is appended and then followed by the
                // footer.
                if (items.size() < getPageSize()) {

                    adapter.showNoMoreFooter();
                }
            }
        }
    }
}
