/*
 * Shows the logged-in account's study card balance and card id in two text views. It sends the
 * user to login when no account is held.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.widget.VerticalTextView;

import unnamed.DateFormatUtils;

/**
 * Plain BaseActivity without a presenter; all data comes from the account held by App.
 */
public class CardActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CardActivity.class));
    }

    @BindView(R.id.tv_coin)
    VerticalTextView mTvCoin;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_card)
    VerticalTextView mTvCard;

    /**
     * Runs once from initData. The values are not refreshed while the screen stays open.
     */
    private void showCoinAndCardId() {
        // With no account, nothing is written to the views and App.toLogin() handles the
        // navigation.
        if (App.getInstance().getAccount() == null) {
            App.toLogin();
        } else {
            // The balance is narrowed to int before being inserted into the HTML-formatted string
            // resource.
            DateFormatUtils.setHtmlText(mTvCoin, R.string.coin_study_count, (int) App.getInstance().getAccount().getStudyCardBalance());
            DateFormatUtils.setHtmlText(mTvCard, R.string.card_id, App.getInstance().getAccount().getCardId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("学习卡");
        showCoinAndCardId();
    }
}
