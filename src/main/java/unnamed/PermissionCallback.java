/*
 * Adapts a Consumer to a screen's success path and passes the screen it has held since
 * construction to onSuccess.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A result for a screen: closes its progress dialog, then hands the value on.
 */
public abstract class PermissionCallback<T, V extends MessageHandler> implements Consumer<T> {
    private final V view;

    public PermissionCallback(V view) {
        this.view = view;
    }

    public abstract void onSuccess(V view, T t);

    @Override
    public void accept(T t) throws Exception {
        // The dialog is closed first, so a dialog that onSuccess opens is not closed by this line.
        view.dismissProgressDialog();
        onSuccess(view, t);
    }
}
