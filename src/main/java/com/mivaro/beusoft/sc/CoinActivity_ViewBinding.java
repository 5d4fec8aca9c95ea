/*
 * ButterKnife view binding for CoinActivity. It fills the three text fields, makes tv_rmb open the
 * price dialog, and makes tv_pay start payment. unbind() nulls the fields and detaches both
 * listeners.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalTextView;

public class CoinActivity_ViewBinding implements Unbinder {
  private CoinActivity target;

  /**
   * The clicked views are kept only so unbind() can remove their listeners.
   */
  private View viewPay;

  private View viewRmb;

  @UiThread
  public CoinActivity_ViewBinding(final CoinActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLxCoin = Utils.findRequiredViewAsType(source, R.id.tv_lx_coin, "field 'mTvLxCoin'", VerticalTextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    // tv_rmb serves twice: it is both the mTvRmb field and the click target for selectCoin.
    view = Utils.findRequiredView(source, R.id.tv_rmb, "field 'mTvRmb' and method 'selectCoin'");
    // castView checks the already-found view's type instead of looking it up again.
    target.mTvRmb = Utils.castView(view, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    viewRmb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCoin();
      }
    });
    // Debounced like every listener here, so a fast double tap starts one payment.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinActivity target = this.target;
    // Guards against a second unbind() after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLxCoin = null;
    target.mTvCoin = null;
    target.mTvRmb = null;

    viewRmb.setOnClickListener(null);
    viewRmb = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
