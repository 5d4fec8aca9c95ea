/*
 * Feeds pages of results into a HeaderFooterAdapter and ends the HRefreshLayout's refresh
 * animation after each load, whether it succeeded or failed. A refresh replaces the data or shows
 * the empty state. A later page is appended, and the no-more footer appears once a page is empty
 * or comes back short. The first result of either kind also dismisses the hosting activity's
 * progress dialog.
 */
package unnamed;

import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

public class HorizontalRefreshListLoader<T, P extends List<T>> extends PageLoader<P> {

    private boolean firstLoad = true;
    private HeaderFooterAdapter<T> adapter;
    private HRefreshLayout refreshLayout;

    public HorizontalRefreshListLoader(HeaderFooterAdapter<T> adapter, HRefreshLayout refreshLayout) {

        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    private void dismissLoading() {

        // Only the first callback dismisses the dialog; later loads skip this.
        if (firstLoad) {

            firstLoad = false;

            // Any exception here, such as a ClassCastException for a context that is not a
            // BaseActivity, is swallowed so the load result is still shown.
            try {
                ((BaseActivity) refreshLayout.getContext()).dismissProgressDialog();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        dismissLoading();

        refreshLayout.finishRefreshing();

        if (isRefresh) {

            adapter.showEmptyState();
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, P items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        dismissLoading();

        if (isRefresh) {

            refreshLayout.finishRefreshing();

            // The adapter is also an EmptyStateAdapter, whose setData is called below.
            if (!isEmpty) {

                adapter.setData(items);
            } else {

                adapter.showEmptyState();
            }
        } else {

            refreshLayout.finishRefreshing();
            if (isEmpty) {

                adapter.showNoMoreFooter();
            } else {

                adapter.appendItems(items);
                // A short page means no later page is expected: with page size 10, a page of 7
                // items is appended and then the footer is shown.
                if (items.size() < getPageSize()) {

                    adapter.showNoMoreFooter();
                }
            }
        }
    }
}
