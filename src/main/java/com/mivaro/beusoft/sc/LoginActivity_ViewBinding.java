/*
 * Binds LoginActivity's two VerticalEditText fields and routes clicks on the login, register and
 * reset-password views to its handleClickEvent. The clicked view is passed along so the activity
 * can switch on its id. The three views are held here so unbind can remove their listeners, and
 * after unbind the binding cannot be reused.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View registerView;

  private View resetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with its quoted description if the id is missing or, for the typed
    // lookups, if the view has the wrong class.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'handleClickEvent'");
    loginView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'handleClickEvent'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'handleClickEvent'");
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the rest makes any second call throw above.
    this.target = null;

    target.mEtPwd = null;
    target.mEtPhone = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
  }
}
