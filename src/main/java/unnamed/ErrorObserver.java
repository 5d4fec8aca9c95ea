/*
 * Base Rx error consumer for a screen. It logs the throwable, closes the screen's progress dialog,
 * and then passes the throwable to the subclass's onError.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * An error for a screen: closes its progress dialog, then hands the error on.
 */
public abstract class ErrorObserver<V extends MessageHandler> implements Consumer<Throwable> {
    private final V view;

    public ErrorObserver(V view) {
        this.view = view;
    }

    public abstract void onError(V view, Throwable throwable);

    @Override
    public void accept(Throwable throwable) throws Exception {
        AppLogger.log(throwable);
        // The dialog is closed before onError, so a message shown there is not left under a
        // spinner.
        view.dismissProgressDialog();
        onError(view, throwable);
    }
}
