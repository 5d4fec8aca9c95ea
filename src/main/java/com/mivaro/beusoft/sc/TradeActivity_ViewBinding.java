/*
 * Assigns a TradeActivity's RecyclerView and HRefreshLayout fields from the views with ids
 * recycler_view and refresh_layout under a root view, and nulls both on unbind.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

public class TradeActivity_ViewBinding implements Unbinder {
  private TradeActivity target;

  @UiThread
  public TradeActivity_ViewBinding(TradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view has another type, so the layout must contain both views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    TradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
