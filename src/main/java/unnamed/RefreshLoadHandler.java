/*
 * Starts page loads from a LoadingListener's refresh and load-more events. It skips any event
 * while the shared PageLoader reports a load in progress. A refresh start passes false to
 * setRefreshing, which keeps the offset. A load start passes true, which resets the offset to 0
 * before loadPage runs.
 */
package unnamed;

public abstract class RefreshLoadHandler<T> implements LoadingListener {

    private PageLoader<T> loader;

    public RefreshLoadHandler(PageLoader<T> loader) {

        this.loader = loader;
    }

    public abstract void loadPage(PageLoader<T> loader);

    @Override
    public void onRefreshStart() {

        if (!loader.getLoading()) {

            loader.setRefreshing(false);
            loadPage(loader);
        }
    }

    @Override
    public void onLoadStart() {

        if (!loader.getLoading()) {

            loader.setRefreshing(true);
            loadPage(loader);
        }
    }
}
