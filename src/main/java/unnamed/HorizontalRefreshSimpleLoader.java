/*
 * Works like the list loader for HRefreshLayout, but without a progress dialog or a page-size
 * check. A refresh replaces or clears the adapter's items. A later page is appended, and the
 * no-more footer appears only when that page is empty. Every callback ends the layout's refresh
 * animation.
 */
package unnamed;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

public class HorizontalRefreshSimpleLoader<T, P extends List<T>> extends PageLoader<P> {

    private HeaderFooterAdapter<T> adapter;
    private HRefreshLayout refreshLayout;

    public HorizontalRefreshSimpleLoader(HeaderFooterAdapter<T> adapter, HRefreshLayout refreshLayout) {

        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        if (isRefresh) {// refresh

            // A failed refresh empties the list instead of keeping the items shown before it.
            adapter.clearItems();
            refreshLayout.finishRefreshing();
        } else {

            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, P items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        if (isRefresh) {

            refreshLayout.finishRefreshing();

            if (!isEmpty) {

                adapter.setItems(items);
            } else {

                // An empty refresh marks the adapter as empty and drops its current items.
                adapter.setEmptyState(true);
                adapter.clearItems();
            }
        } else {

            refreshLayout.finishRefreshing();

            if (isEmpty) {

                adapter.showNoMoreFooter();
            } else {

                adapter.appendItems(items);
            }
        }
    }
}
