/*
 * Binds RegisterStep3Activity's round image view to mIvImg with a debounced click that calls
 * addAvator, and makes the next view call register. unbind clears mIvImg and both listeners, and
 * throws on a second call.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterStep3Activity_ViewBinding implements Unbinder {
  private RegisterStep3Activity target;

  private View ivImg;
  private View tvNext;

  @UiThread
  public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView then requires a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'mIvImg' and method 'addAvator'");
    target.mIvImg = Utils.castView(view, R.id.iv_img, "field 'mIvImg'", CircleImageView.class);
    ivImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAvator();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'register'");
    tvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep3Activity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;

    ivImg.setOnClickListener(null);
    ivImg = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
