/*
 * Starts loads on a shared PageLoader from a TwinklingRefreshLayout's gestures, but only while no
 * load is running.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public abstract class VerticalRefreshPageHandler<T> extends TwinklingRefreshListener {

    private PageLoader<T> loader;

    public VerticalRefreshPageHandler(PageLoader<T> loader, MessageHandler messageHandler) {

        this.loader = loader;
    }

    public abstract void loadPage(PageLoader<T> loader);

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {

        if (!loader.getLoading()) {

            // A pull counts as a refresh only at offset 0. At offset 20 it passes false, so the
            // offset stays 20 when loadPage reads it.
            loader.setRefreshing(loader.getOffset() == 0);
            loadPage(loader);
        }
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

        if (!loader.getLoading()) {

            // Load-more sets the refreshing flag, which resets the offset to 0 before loadPage
            // runs.
            loader.setRefreshing(true);
            loadPage(loader);
        }
    }
}
