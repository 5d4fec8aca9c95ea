/*
 * Fills RegisterStep1Activity's five input fields and its code view from the given root using
 * ButterKnife's Utils lookups. It also attaches debounced click listeners, which filter rapid
 * repeats, so the code view calls getCode and the next view calls nextStep. unbind reverses this:
 * it nulls the activity's fields, detaches both listeners and may run only once.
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

public class RegisterStep1Activity_ViewBinding implements Unbinder {
  private RegisterStep1Activity target;

  /**
   * Kept only so unbind can detach the listeners; the activity has no field for tv_next.
   */
  private View tvCode;
  private View tvNext;

  @UiThread
  public RegisterStep1Activity_ViewBinding(RegisterStep1Activity target, View source) {
    this.target = target;

    View view;
    target.mEtLxId = Utils.findRequiredViewAsType(source, R.id.et_lx_id, "field 'mEtLxId'", VerticalEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", VerticalEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", VerticalEditText.class);
    // One lookup serves both the mTvCode field and the getCode click, so the view is cast
    // separately. A missing id or wrong type fails here, not at first use.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'getCode'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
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
    RegisterStep1Activity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLxId = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mEtPhone = null;
    target.mEtNickName = null;
    target.mTvCode = null;

    tvCode.setOnClickListener(null);
    tvCode = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
