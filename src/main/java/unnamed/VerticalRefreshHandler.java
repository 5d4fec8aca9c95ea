/*
 * Turns a TwinklingRefreshLayout's pull-to-refresh and load-more gestures into loadPage calls on a
 * shared PageLoader, ignoring gestures while a load is in progress. A refresh sets the refreshing
 * flag, which resets the offset to 0. Load-more clears the flag, so the offset stays where it was.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public abstract class VerticalRefreshHandler<T> extends TwinklingRefreshListener {

    private PageLoader<T> loader;

    public VerticalRefreshHandler(PageLoader<T> loader, MessageHandler messageHandler) {

        this.loader = loader;
    }

    public abstract void loadPage(PageLoader<T> loader);

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {

        if (!loader.getLoading()) {

            loader.setRefreshing(true);
            loadPage(loader);
        }
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

        if (!loader.getLoading()) {

            loader.setRefreshing(false);
            loadPage(loader);
        }
    }
}
