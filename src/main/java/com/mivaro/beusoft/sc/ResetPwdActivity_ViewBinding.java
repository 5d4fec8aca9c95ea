/*
 * Looks up ResetPwdActivity's code view, three input fields and next view from the root and
 * assigns the fields. It attaches debounced clicks that call getCode and nextStep. unbind nulls
 * the four fields, detaches both listeners and refuses a second call.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View tvCode;
  private View tvNext;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both mTvCode and the getCode listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'getCode'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", VerticalEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextStep'");
    tvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mEtPhone = null;

    tvCode.setOnClickListener(null);
    tvCode = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
