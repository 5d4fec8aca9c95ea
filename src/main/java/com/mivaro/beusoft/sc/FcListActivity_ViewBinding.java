/*
 * Binds FcListActivity's RecyclerView and HRefreshLayout fields from the inflated source view and
 * clears them again in unbind.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

public class FcListActivity_ViewBinding implements Unbinder {
  private FcListActivity target;

  @UiThread
  public FcListActivity_ViewBinding(FcListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // layout mismatches fail at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FcListActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
