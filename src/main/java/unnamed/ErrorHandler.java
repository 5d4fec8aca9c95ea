/*
 * Turns a failed request into feedback on the screen. A TokenErrorException, which ApiClient
 * throws on 401, shows an expired-login toast and goes to login. Any other error shows the
 * server's error body, or a general network-error text, unless a subclass's handle claims it.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.retrofit.TokenErrorException;

import retrofit2.HttpException;

/**
 * Shows the server's message for a failed request; a refused token sends the user to login.
 */
public class ErrorHandler<V extends MessageHandler> extends ErrorObserver<V> {

    public ErrorHandler(V view) {
        super(view);
    }

    /**
     * Returns true when the error needs no message.
     */
    public boolean handle(V view) {
        // Override to deal with the error in a subclass's own way. It is not asked for token
        // errors, which always go to login.
        return false;
    }

    @Override
    public void onError(V view, Throwable throwable) {
        if (throwable instanceof TokenErrorException) {
            // The toast says the login has expired and asks the user to log in again.
            view.showToast("登录已过期,请重新登录");
            App.toLogin();
        } else if (!handle(view)) {
            view.showToast(getMessage(throwable));
        }
    }

    private static String getMessage(Throwable throwable) {
        try {
            if (throwable instanceof HttpException) {
                // The raw error body is shown as the message. A missing response or body throws,
                // and ends up at the general text.
                return ((HttpException) throwable).response().errorBody().string();
            }
        } catch (Exception e) {
            // falls through to the general message
        }
        // General text asking the user to retry after a network error.
        return "网络错误,请重试";
    }
}
