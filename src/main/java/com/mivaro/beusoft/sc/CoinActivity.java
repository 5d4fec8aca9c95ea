/*
 * Coin recharge screen. The user picks a price in a dialog, sees the resulting coin count, and
 * pays. The payment result arrives as a PayEvent; a successful "REFILL" result asks
 * RechargePresenter to confirm it. The confirmation outcome arrives as a CheckEvent, and a failed
 * check can be retried by reposting a successful PayEvent with the same trade number.
 * RefreshView's onRefreshDone redraws the account's coin balance.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.event.CheckEvent;
import com.mivaro.beusoft.base.event.PayEvent;
import com.mivaro.beusoft.base.mvp.PayActivity;
import com.mivaro.beusoft.widget.VerticalTextView;

import unnamed.AmountListener;
import unnamed.AutoDismissDialogBuilder;
import unnamed.DateFormatUtils;
import unnamed.EventBus;
import unnamed.PresenterFactory;
import unnamed.RechargePresenter;
import unnamed.RefreshView;
import unnamed.ScoreDialogBuilder;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles only events whose type is "REFILL" and ignores the rest.
 */
public class CoinActivity extends PayActivity<RefreshView, RechargePresenter> implements AmountListener, RefreshView {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CoinActivity.class));
    }

    @BindView(R.id.tv_lx_coin)
    VerticalTextView mTvLxCoin;
    @BindView(R.id.tv_rmb)
    TextView mTvRmb;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    /**
     * Chosen price in yuan. It drives both the coin preview, at 4 coins per unit, and the charged
     * amount in cents.
     */
    private float rmbAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public PresenterFactory<RechargePresenter> createPresenterFactory() {
        return new PresenterFactory<RechargePresenter>() {
            @Override
            public RechargePresenter create() {
                return new RechargePresenter();
            }
        };
    }

    /**
     * Called back by the price dialog that selectCoin opens. For example, 12.5 shows 50 coins, and
     * 7.3 shows (int) 29.2 = 29.
     */
    @Override
    public void onAmountSelected(float amount) {
        rmbAmount = amount;
        mTvRmb.setText(String.valueOf(rmbAmount));
        mTvCoin.setText(DateFormatUtils.formatResString(R.string.coin_0, (int) (rmbAmount * 4)));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("篮币充值");
        // Default price before any choice: 12.5 × 4 gives the initial 50 coins. mTvRmb is left
        // untouched here.
        rmbAmount = 12.5F;
        mTvCoin.setText(DateFormatUtils.formatResString(R.string.coin_0, (int) (rmbAmount * 4)));
        // Draws the current balance once on start.
        onRefreshDone();
    }

    @Subscribe
    public void handPayEvent(final PayEvent event) {
        // A successful payment is not treated as final: checkRecharge confirms it on the server
        // using the trade number.
        if ("REFILL".equals(event.getType())) {
            if (event.isSuccess()) {
                getPresenter().checkRecharge(event.getOutTradeNo());
            } else {
                showToast(event.getMsg());
            }
        }
    }

    /**
     * Receives the confirmation outcome for a trade passed to checkRecharge.
     */
    @Subscribe
    public void checkCallback(CheckEvent event) {
        if ("REFILL".equals(event.getType())) {
            if (event.isSuccess()) {
                showToast("恭喜您,充值成功");
            } else {
                // Copied into a final local so the retry listener can reuse the same trade number
                // after the event is gone.
                final String outTradeNo = event.getOutTradeNo();
                // Not cancelable, so the user must choose cancel or retry explicitly.
                new AutoDismissDialogBuilder(this).setMessage("更新数据失败，请稍后再试").setCancelable(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry reposts a successful PayEvent. A subscribed
                                // handPayEvent then calls checkRecharge again for the same trade
                                // without charging again.
                                EventBus.getInstance().post(new PayEvent("REFILL", outTradeNo, true));
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * This activity is passed as the AmountListener, so the chosen price arrives in
     * onAmountSelected.
     */
    @OnClick
    public void selectCoin() {
        new ScoreDialogBuilder(this).setPriceItems().setListener(this).show();
    }

    @OnClick
    public void pay() {
        // The amount is sent in cents: 12.5 becomes 1250.
        getPresenter().recharge((int) (rmbAmount * 100), "ALIPAY");
    }

    @Override
    public void onRefreshDone() {
        // With no logged-in account, the previous text is left as is.
        if (App.getInstance().getAccount() != null) {
            DateFormatUtils.setHtmlText(mTvLxCoin, R.string.coin_lx_count, (int) App.getInstance().getAccount().getCoinBalance());
        }
    }
}
