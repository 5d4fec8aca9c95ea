/*
 * Donation screen for one tail, whose id arrives in the "tailId" intent extra. The user picks a
 * count in a dialog, 8 by default, and confirms through a PayDialog. Its callback onPayResult
 * passes the tail id, the count and the chosen payment method to UserPresenter.donate. The
 * ItemListView callbacks are empty, so the presenter's results do not change this screen.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;

import unnamed.AmountListener;
import unnamed.DateFormatUtils;
import unnamed.DialogListener;
import unnamed.ItemListView;
import unnamed.PayDialog;
import unnamed.PresenterFactory;
import unnamed.ScoreDialogBuilder;
import unnamed.UserPresenter;

public class DonateActivity extends MvpActivity<ItemListView, UserPresenter> implements AmountListener, DialogListener, ItemListView {
    @BindView(R.id.tv_donate_count)
    TextView mTvDonateCount;
    /**
     * Tail being donated to, read from the intent in initData; -1 means it was missing.
     */
    private int tailId;
    /**
     * Chosen count, also shown in the PayDialog title and used as its amount.
     */
    private int donateCount = 8;

    /**
     * Passes the tail id as an int extra so initData can read it back with getIntExtra.
     */
    public static void start(Context context, int tailId) {
        context.startActivity(new Intent(context, DonateActivity.class).putExtra("tailId", tailId));
    }

    private void refreshDonateCount() {
        DateFormatUtils.setHtmlText(mTvDonateCount, R.string.donate_count, donateCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate;
    }

    /**
     * The selection arrives as a float and is truncated to int. For example, 8.0 becomes 8.
     */
    @Override
    public void onAmountSelected(float count) {
        donateCount = (int) count;
        refreshDonateCount();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("打赏");
        tailId = getIntent().getIntExtra("tailId", -1);
        refreshDonateCount();
        // The count view is drawn before this check, so a launch without an id still fills the
        // view before the screen closes.
        if (tailId == -1) {
            finish();
        }
    }

    @Override
    public void onPayResult(String type, int tailId, String productName, String payMethod) {
        // Only results tagged "DONATE", the extra set in donate(), start a donation.
        if ("DONATE".equals(type)) {
            getPresenter().donate(tailId, donateCount, payMethod);
        }
    }

    @OnClick
    public void donate() {
        // The dialog is tagged "DONATE" and given the tail id as product id, so both come back in
        // onPayResult.
        new PayDialog(this).setExtra("DONATE").setAmount(donateCount)
                .setTitleText(DateFormatUtils.formatSafe("需支付%1$s音", donateCount))
                .setProductId(tailId).setListener(this)
                .show();
    }

    @Override
    public PresenterFactory<UserPresenter> createPresenterFactory() {
        return new PresenterFactory<UserPresenter>() {
            @Override
            public UserPresenter create() {
                return new UserPresenter();
            }
        };
    }

    @Override
    public void onLoadDone() {

    }

    @Override
    public void showHead(boolean isNew, HeadView head) {

    }

    @Override
    public void showTail(TailView tail) {

    }

    @Override
    public void showTailState(boolean isNew, TailView tail) {

    }

    @Override
    public void showUser(UserView user) {

    }

    @OnClick
    public void selectDonateCount() {
        // The count dialog reports through this activity's onAmountSelected, because the activity
        // is set as its listener.
        new ScoreDialogBuilder(this).setVoiceItems().setListener(this).show();
    }
}
