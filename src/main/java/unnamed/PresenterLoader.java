/*
 * A Loader whose result is a presenter. Every start delivers the same instance, and a reset
 * destroys it so the next start builds a new one.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * Creates the presenter once and keeps it across configuration changes.
 */
public class PresenterLoader<P extends BasePresenter> extends Loader<P> {
    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterLoader(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter == null) {
            presenter = factory.create();
        }
        // Delivered on every start, even when no new presenter was created.
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        if (presenter != null) {
            presenter.destroy();
            // Nulled so the next onStartLoading creates a new presenter.
            presenter = null;
        }
    }
}
