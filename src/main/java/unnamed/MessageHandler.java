/*
 * The screen side of the presenter contract: a presenter shows toasts, opens and closes a progress
 * dialog described by a LoadingState, and reaches its activity.
 */
package unnamed;

import com.mivaro.beusoft.base.BaseActivity;

/**
 * What every screen offers its presenter (BaseActivity implements all of it).
 */
public interface MessageHandler {
    void showToast(String text);

    void showProgressDialog(LoadingState loadingState);

    void dismissProgressDialog();

    BaseActivity getActivity();
}
