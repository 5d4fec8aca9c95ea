/*
 * Wires a DonateActivity to its inflated layout: the constructor finds two required views, puts
 * the count view into the activity's field and attaches click listeners that call
 * selectDonateCount and donate, and unbind undoes all of it. The two views are kept here only so
 * unbind can detach their listeners.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  private View donateCountView;

  private View donateView;

  @UiThread
  public DonateActivity_ViewBinding(final DonateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from source, so a
    // layout missing this view fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_donate_count, "field 'mTvDonateCount' and method 'selectDonateCount'");
    target.mTvDonateCount = Utils.castView(view, R.id.tv_donate_count, "field 'mTvDonateCount'", TextView.class);
    donateCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDonateCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_donate, "method 'donate'");
    donateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.donate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDonateCount = null;

    donateCountView.setOnClickListener(null);
    donateCountView = null;
    donateView.setOnClickListener(null);
    donateView = null;
  }
}
