/*
 * Login screen: taps on the login, register and reset-password labels reach handleClickEvent.
 * Login validates the phone and password and passes them to LoginPresenter; the other two open the
 * matching activity. A CloseActivityEvent delivered through EventBus finishes the screen, and the
 * TextListView display callbacks are left empty.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.base.event.CloseActivityEvent;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;

import java.util.List;

import unnamed.PresenterFactory;
import unnamed.TextListView;
import unnamed.LoginPresenter;
import unnamed.ValidationUtils;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {
  @BindView(R.id.et_pwd)
  VerticalEditText mEtPwd;
  @BindView(R.id.et_phone)
  VerticalEditText mEtPhone;

  /**
   * Static entry point used by other screens; starts this activity with a plain intent and no
   * extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, LoginActivity.class);
    context.startActivity(starter);
  }

  private void attemptLogin() {
    String phone = mEtPhone.getText();
    String password = mEtPwd.getText();
    // The checks run in order and return on the first failure, so the presenter is called only
    // when both phone and password pass.
    if (!ValidationUtils.checkPhone(this, phone)) {
      return;
    }
    if (!ValidationUtils.checkPassword(this, password)) {
      return;
    }
    getPresenter().loginWithPhone(phone, password);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("登陆");
  }

  @Override public void clearInput() {

  }

  @Override public void showSuggestions(List<String> suggestions) {
  }

  @Override public void showKeyword(String keyword) {
  }

  @Override
  public boolean hasBackButton() {
    return false;
  }

  /**
   * EventBus calls this for each posted CloseActivityEvent while the activity is registered with
   * the bus.
   */
  @Subscribe
  public void closeEvent(CloseActivityEvent event) {
    finish();
  }

  @Override public PresenterFactory<LoginPresenter> createPresenterFactory() {
    return new PresenterFactory<LoginPresenter>() {
      @Override public LoginPresenter create() {
        return new LoginPresenter();
      }
    };
  }

  @Override public void showEmptyState() {
  }

  @OnClick
  public void handleClickEvent(View view) {
    // These ids match the three views that LoginActivity_ViewBinding routes here; any other id is
    // ignored.
    switch (view.getId()) {
      case R.id.tv_login:
        attemptLogin();
        break;
      case R.id.tv_register:
        RegisterStep1Activity.start(getActivity());
        break;
      case R.id.tv_reset_pwd:
        ResetPwdActivity.start(getActivity());
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
