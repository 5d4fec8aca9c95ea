/*
 * Binds ProfileActivity's two recycler views, two refresh layouts and the coin text view by id
 * into its fields. unbind nulls those fields and may be called only once. There are no click
 * bindings.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.mTwinkingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_vertical_refresh_layout, "field 'mTwinkingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mVRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mVRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override public void unbind() {
    ProfileActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvCoinCount = null;
    target.mTwinkingRefreshLayout = null;
    target.mVRecyclerView = null;
  }
}
