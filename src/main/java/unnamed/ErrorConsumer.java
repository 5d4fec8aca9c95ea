/*
 * Error consumer for paged loads. Before the usual message handling, it ends the loader's
 * in-progress state and reports the failure as a refresh or a next-page failure.
 */
package unnamed;

/**
 * Ends the loading of a page that failed, and tells the screen why.
 */
public class ErrorConsumer<V extends MessageHandler> extends ErrorHandler<V> {
    private final PageLoader<?> pageLoader;

    public ErrorConsumer(V view, PageLoader<?> pageLoader) {
        super(view);
        this.pageLoader = pageLoader;
    }

    @Override
    public void onError(V view, Throwable throwable) {
        // The loading flag is cleared first, so a retry from onLoadFailed or the message is not
        // blocked as already loading.
        pageLoader.setLoading(false);
        pageLoader.onLoadFailed(pageLoader.getRefreshing());
        super.onError(view, throwable);
    }
}
