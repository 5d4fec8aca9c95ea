/*
 * Binds NewHeadActivity's views by id and wires its two click targets, iv_send to newHead and
 * iv_share to share. The constructor fills the activity's fields from the source view, and unbind
 * clears them and detaches the click listeners. unbind may be called only once per binding,
 * because a second call throws.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalCenterTextView;
import com.mivaro.beusoft.widget.VerticalTextView;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewHeadActivity_ViewBinding implements Unbinder {
  private NewHeadActivity target;

  private View sendView;

  private View shareView;

  /**
   * Each findRequired call fails when the id is absent from source; the quoted string names the
   * field or method in that failure message.
   */
  @UiThread public NewHeadActivity_ViewBinding(final NewHeadActivity target, View source) {
    this.target = target;

    View view;
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", CircleImageView.class);
    target.mWvFc = Utils.findRequiredViewAsType(source, R.id.wv_fc, "field 'mWvFc'", VerticalCenterTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", VerticalTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vertical_refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEtFc = Utils.findRequiredViewAsType(source, R.id.et_sc, "field 'mEtFc'", EditText.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mAnimateView = Utils.findRequiredView(source, R.id.ll_fc, "field 'mAnimateView'");
    target.mIvAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'mIvAnimation'", ImageView.class);
    // The send and share views are kept so unbind can detach their listeners. Both clicks go
    // through DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'newHead'");
    sendView = view;
    // The debouncing listener forwards the click to the activity through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  /**
   * target is nulled first, so a second unbind hits the IllegalStateException.
   */
  @CallSuper
  @Override public void unbind() {
    NewHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mWvFc = null;
    target.mTvDate = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEtFc = null;
    target.mContainer = null;
    target.mAnimateView = null;
    target.mIvAnimation = null;

    // The click listeners are removed so the send and share views no longer reference the
    // activity.
    sendView.setOnClickListener(null);
    sendView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
