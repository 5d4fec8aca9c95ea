/*
 * An RxJava transformer that fills in a missing token on each TokenUserView in place as it passes.
 * The items and their order are left unchanged.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Keeps the token that a TokenUserView response carries; a response without one keeps the
 * logged-in user's token.
 */
public class TokenUnwrapper implements ObservableTransformer<TokenUserView, TokenUserView> {
    @Override
    public ObservableSource<TokenUserView> apply(Observable<TokenUserView> upstream) {
        return upstream.doOnNext(new Consumer<TokenUserView>() {
            @Override
            public void accept(TokenUserView user) throws Exception {
                // Only a null token is replaced, and only while an account is logged in. A
                // response with a null token, under an account holding "t1", leaves with "t1"; a
                // response's own token is kept.
                if (user.getToken() == null && App.getInstance().getAccount() != null) {
                    user.setToken(App.getInstance().getAccount().getToken());
                }
            }
        });
    }
}
