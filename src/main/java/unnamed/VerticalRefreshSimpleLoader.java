/*
 * Fills a HeaderFooterAdapter from pages for a TwinklingRefreshLayout, and uses the layout's
 * load-more switch to mark the end of the list. A refresh turns load-more back on when the
 * PageLoader allows it, then replaces or clears the items. A following page is appended; if it is
 * empty, load-more is switched off and the no-more footer is shown.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class VerticalRefreshSimpleLoader<T, P extends List<T>> extends PageLoader<P> {

    private HeaderFooterAdapter<T> adapter;
    private TwinklingRefreshLayout refreshLayout;

    public VerticalRefreshSimpleLoader(HeaderFooterAdapter<T> adapter, TwinklingRefreshLayout refreshLayout) {

        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        if (isRefresh) {// refresh

            // A failed refresh empties the list and shows the empty state; a failed page keeps
            // what is already shown.
            adapter.clearItems();
            adapter.showEmptyState();
            refreshLayout.finishRefreshing();
        } else {

            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, P items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        if (isRefresh) {

            // Turns load-more back on after an empty page switched it off, but only if the loader
            // still allows it.
            if (getLoadMoreEnabled()) {

                refreshLayout.setEnableLoadmore(true); // 开启加载
            }
            refreshLayout.finishRefreshing();
            if (!isEmpty) {

                adapter.setItems(items);
            }else{
                adapter.clearItems();
            }
        } else {

            refreshLayout.finishLoadmore();
            if (isEmpty) {

                refreshLayout.setEnableLoadmore(false); // 禁止加载
                adapter.showNoMoreFooter();
            } else {

                adapter.appendItems(items);
            }
        }
    }
}
