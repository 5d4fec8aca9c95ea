/*
 * Holds the paging state shared by a list loader and the handler that starts its loads: page size,
 * a running item offset, and flags for refreshing, loading and whether refresh and load-more are
 * allowed. Subclasses receive results through onDataLoaded and onLoadFailed. The offset moves on
 * only when advanceOffset is called after a page arrives.
 */
package unnamed;

public abstract class PageLoader<T> {

    /**
     * Items per page; it stays at 10, since no setter exists.
     */
    private int pageSize = 10;
    private int page;
    private int offset;
    private boolean refreshing = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;
    private boolean loading;

    public PageLoader() {

        resetOffset();
    }

    /**
     * The boolean says whether the result belongs to a refresh or to a following page.
     */
    public abstract void onDataLoaded(boolean isRefresh, T items);

    public abstract void onLoadFailed(boolean isRefresh);

    public int getOffset() {

        return offset;
    }

    public int getPage() {

        return page;
    }

    public void setPage(int page) {

        this.page = page;
    }

    public boolean getLoadMoreEnabled() {

        return loadMoreEnabled;
    }

    public boolean getLoading() {

        return loading;
    }

    public boolean getRefreshing() {

        return refreshing;
    }

    public boolean getRefreshEnabled() {

        return refreshEnabled;
    }

    public int getPageSize() {

        return pageSize;
    }

    /**
     * Resets the offset to zero
     */
    public void resetOffset() {

        offset = 0;
    }

    /**
     * Adds pageSize to the current {@link #getOffset()} offset and clears the loading flag
     */
    public void advanceOffset() {

        // With page size 10, three advances from zero give offsets 10, 20 and then 30.
        offset = offset + pageSize;
        loading = false;
    }

    /**
     * Sets the refresh state; refreshing resets the offset
     */
    public void setRefreshing(boolean refreshing) {

        // This is an assignment, not a comparison: the flag is stored, and a true value also
        // resets the offset to 0.
        if (this.refreshing = refreshing) {

            resetOffset();
        }
    }

    public void setLoading(boolean loading) {

        // Any call, whether with true or false, also turns refreshEnabled off.
        this.refreshEnabled = false;
        this.loading = loading;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {

        this.refreshEnabled = refreshEnabled;
    }
}
