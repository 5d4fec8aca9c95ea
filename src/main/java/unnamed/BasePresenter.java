/*
 * Base for presenters. It keeps the attached view and a CompositeDisposable of the presenter's Rx
 * subscriptions, and releases both in destroy.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the attached view and the subscriptions, which end with the presenter.
 */
public class BasePresenter<V extends MessageHandler> {
    protected V view;
    /**
     * Every subscription added through subscribe is disposed in destroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void subscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void destroy() {
        // clear disposes every subscription but leaves the composite usable, so subscribe still
        // works after destroy.
        disposables.clear();
        // Subclasses must not touch the view after destroy, because it is null from here on.
        view = null;
    }
}
