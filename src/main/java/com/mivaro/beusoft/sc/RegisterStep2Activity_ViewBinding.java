/*
 * Connects RegisterStep2Activity to its layout. The three number slots and the next view get
 * debounced listeners calling onClick and nextStep. The slot text views and check images are
 * gathered, in order 1 to 3, into the mTvIds and mIvIds lists. unbind nulls both lists, detaches
 * all four listeners and throws if run a second time.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalTextView;

public class RegisterStep2Activity_ViewBinding implements Unbinder {
  private RegisterStep2Activity target;

  private View tvId1;
  private View tvId2;
  private View tvId3;
  private View tvNext;

  @UiThread
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target, View source) {
    this.target = target;

    View view;
    // Each tv_id view is looked up twice: once here for its click listener, and again below as a
    // VerticalTextView for the list.
    view = Utils.findRequiredView(source, R.id.tv_id_1, "method 'onClick'");
    tvId1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_2, "method 'onClick'");
    tvId2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_3, "method 'onClick'");
    tvId3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    // List order sets the index: position 0 is tv_id_1, which matches the index selectId assigns,
    // and the same holds for the iv_id images.
    target.mTvIds = Utils.listOf(new VerticalTextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'mTvIds'", VerticalTextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'mTvIds'", VerticalTextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'mTvIds'", VerticalTextView.class)});
    target.mIvIds = Utils.listOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.iv_id_1, "field 'mIvIds'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_id_2, "field 'mIvIds'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_id_3, "field 'mIvIds'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep2Activity target = this.target;
    // target is cleared first, so a repeated unbind fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIds = null;
    target.mIvIds = null;

    tvId1.setOnClickListener(null);
    tvId1 = null;
    tvId2.setOnClickListener(null);
    tvId2 = null;
    tvId3.setOnClickListener(null);
    tvId3 = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
