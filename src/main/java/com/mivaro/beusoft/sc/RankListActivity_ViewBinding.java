/*
 * Binds RankListActivity's recycler view and horizontal refresh layout by id into its fields.
 * unbind nulls them and may be called only once.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  @UiThread public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    RankListActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
