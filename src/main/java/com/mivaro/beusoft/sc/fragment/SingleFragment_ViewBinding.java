/*
 * Assigns the fragment's two CircleImageView fields and three TextView fields from the iv_fc,
 * iv_sc, tv_code, wv_fc and wv_sc views under a root view. On unbind it nulls all five, so the
 * fragment holds no views after its view is destroyed.
 */
package com.mivaro.beusoft.sc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.sc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingleFragment_ViewBinding implements Unbinder {
  private SingleFragment target;

  @UiThread
  public SingleFragment_ViewBinding(SingleFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if its id is missing or the view is of
    // another type.
    target.mIvFc = Utils.findRequiredViewAsType(source, R.id.iv_fc, "field 'mIvFc'", CircleImageView.class);
    target.mIvSc = Utils.findRequiredViewAsType(source, R.id.iv_sc, "field 'mIvSc'", CircleImageView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvFc = Utils.findRequiredViewAsType(source, R.id.wv_fc, "field 'mTvFc'", TextView.class);
    target.mTvSc = Utils.findRequiredViewAsType(source, R.id.wv_sc, "field 'mTvSc'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    SingleFragment target = this.target;
    // Calling unbind twice throws here because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFc = null;
    target.mIvSc = null;
    target.mTvCode = null;
    target.mTvFc = null;
    target.mTvSc = null;
  }
}
