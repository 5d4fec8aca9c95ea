/*
 * ButterKnife view binding for CardActivity. It assigns three views from the layout to the
 * activity's fields and clears them again in unbind(). It wires no click listeners.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.VerticalTextView;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  /**
   * Runs on the UI thread; each lookup throws if the id is missing from the layout or the view has
   * another type.
   */
  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", VerticalTextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", VerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind() throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCoin = null;
    target.mIvImg = null;
    target.mTvCard = null;
  }
}
