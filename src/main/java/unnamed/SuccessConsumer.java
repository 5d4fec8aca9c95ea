/*
 * Finishes one page request: the loader's offset moves on, then the page goes to onDataLoaded
 * together with the loader's refreshing flag.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Hands a loaded page to its PageLoader and moves the offset on.
 */
public class SuccessConsumer<T, V extends MessageHandler> implements Consumer<T> {
    private final PageLoader<T> pageLoader;

    public SuccessConsumer(PageLoader<T> pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void accept(T t) throws Exception {
        pageLoader.advanceOffset();
        pageLoader.onDataLoaded(pageLoader.getRefreshing(), t);
    }
}
