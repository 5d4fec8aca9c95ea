/*
 * Resets a forgotten password. The phone is validated before a code is requested, and the
 * presenter's clearInput callback starts a 60-second countdown that keeps the code view disabled
 * until showEmptyState restores it. nextStep validates phone, verification code and new password
 * in that order and sends them to LoginPresenter.changePassword. The handler's pending callbacks
 * are dropped on destroy.
 */
package com.mivaro.beusoft.sc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;

import java.util.List;

import unnamed.LoginPresenter;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.TextListView;
import unnamed.ValidationUtils;

public class ResetPwdActivity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {

    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_pwd)
    VerticalEditText mEtPwd;
    @BindView(R.id.et_code)
    VerticalEditText mEtCode;
    @BindView(R.id.et_phone)
    VerticalEditText mEtPhone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("忘记密码");
    }

    @Override
    public void showSuggestions(List<String> keywords) {

    }

    @Override
    public void showKeyword(String keyword) {

    }

    @Override
    public PresenterFactory<LoginPresenter> createPresenterFactory() {
        return new PresenterFactory() {
            @Override
            public BasePresenter create() {
                return newPresenter();
            }

            public LoginPresenter newPresenter() {
                return new LoginPresenter();
            }
        };
    }

    @OnClick
    public void getCode() {
        String phone = mEtPhone.getText();
        if (!ValidationUtils.checkPhone(this, phone)) {
            return;
        }
        // Passes 1 where the registration screen passes 0; otherwise the code request is the same.
        getPresenter().sendVerifyCode(phone, 1);
    }

    @Override
    public void clearInput() {
        // Clears pending ticks so repeat calls do not double the countdown speed; secondsLeft
        // continues from its current value.
        handler.removeCallbacksAndMessages(null);
        mTvCode.setEnabled(false);
        handler.postDelayed(countdownTask, 1 * 1000);
    }

    @Override
    public void showEmptyState() {
        // Stops the countdown and restores 60 so the next countdown lasts a full minute.
        handler.removeCallbacksAndMessages(null);
        secondsLeft = 60;
        mTvCode.setEnabled(true);
        mTvCode.setText(R.string.verification);
    }

    @OnClick
    public void nextStep() {
        String phone = mEtPhone.getText();
        String code = mEtCode.getText();
        String newPwd = mEtPwd.getText();
        // Unlike registration, this screen also checks the code, and any failed check returns
        // before the presenter is called.
        if (!ValidationUtils.checkPhone(this, phone)) {
            return;
        }
        if (!ValidationUtils.checkVerifyCode(this, code)) {
            return;
        }
        if (!ValidationUtils.checkPassword(this, newPwd)) {
            return;
        }
        getPresenter().changePassword(phone, code, newPwd);
    }

    /**
     * Starting at 60, each one-second tick shows the remaining count until it reaches 0 and
     * re-enables the view.
     */
    private int secondsLeft = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0x02:// 发送按钮可点击
                showEmptyState();
                break;
            }
        }
    };
    private Runnable countdownTask = new Runnable() {
        public void run() {
            // Decrements before testing, so 60 ticks pass before showEmptyState runs.
            secondsLeft--;
            if (secondsLeft <= 0) {
                showEmptyState();
            } else {
                mTvCode.setText(String.valueOf(secondsLeft));
                handler.postDelayed(countdownTask, 1 * 1000);
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a queued tick from touching views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
