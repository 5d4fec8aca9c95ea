/*
 * ButterKnife view binding for BindActivity. The constructor looks up the required views in the
 * inflated layout and stores them into the activity's fields. It wires tv_next to bind() and the
 * three number slots to onClick(View). unbind() releases the activity and every listener.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalEditText;
import com.mivaro.beusoft.widget.VerticalTextView;

/**
 * It keeps each clicked view so that unbind() can detach the listener it set.
 */
public class BindActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() call throws instead of clearing twice.
   */
  private BindActivity target;

  private View viewNext;

  private View viewId1;

  private View viewId2;

  private View viewId3;

  /**
   * Must run on the UI thread after the layout exists. findRequired* throws if a view id is absent
   * or has the wrong type, so a layout missing any of these views fails here rather than later.
   */
  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
    // The view is found only as a click target; no field is assigned from it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'bind'");
    viewNext = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bind();
      }
    });
    // The number slots receive the clicked view itself, so onClick can tell the slot from its id.
    view = Utils.findRequiredView(source, R.id.tv_id_1, "method 'onClick'");
    viewId1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_2, "method 'onClick'");
    viewId2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_3, "method 'onClick'");
    viewId3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same three text views are looked up a second time, here to fill the list field in slot
    // order 1, 2, 3. BindActivity indexes this list with selectedIndex.
    target.mTvIds = Utils.listOf(new VerticalTextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'mTvIds'", VerticalTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'mTvIds'", VerticalTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'mTvIds'", VerticalTextView.class)});
    // Icon list in the same order as mTvIds, so index i pairs a text slot with its check mark.
    target.mIvIds = Utils.listOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.iv_id_1, "field 'mIvIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_id_2, "field 'mIvIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_id_3, "field 'mIvIds'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // Reading target into a local first allows the field to be nulled before the activity's fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvIds = null;
    target.mIvIds = null;

    // Detaching listeners drops the anonymous classes' references to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewId1.setOnClickListener(null);
    viewId1 = null;
    viewId2.setOnClickListener(null);
    viewId2 = null;
    viewId3.setOnClickListener(null);
    viewId3 = null;
  }
}
