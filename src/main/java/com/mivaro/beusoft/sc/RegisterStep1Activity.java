/*
 * Collects registration details, validates them, and hands them to a LoginPresenter that it
 * creates through its own factory. Tapping the code view validates the phone and asks the
 * presenter to send a verification code. The presenter's clearInput callback then starts a
 * one-second countdown on the handler that keeps that view disabled, and showEmptyState stops the
 * countdown and restores the view. nextStep checks nickname, phone and password in that order,
 * then passes all five fields, including the code and lxId as typed, to checkCodeAndRegister.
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

import com.mivaro.beusoft.base.event.CloseActivityEvent;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LoginPresenter;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.TextListView;
import unnamed.ValidationUtils;

public class RegisterStep1Activity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {

    @BindView(R.id.et_lx_id)
    VerticalEditText mEtLxId;
    @BindView(R.id.et_code)
    VerticalEditText mEtCode;
    @BindView(R.id.et_pwd)
    VerticalEditText mEtPwd;
    @BindView(R.id.et_phone)
    VerticalEditText mEtPhone;
    @BindView(R.id.et_nick_name)
    VerticalEditText mEtNickName;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterStep1Activity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_1;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("注册");
    }

    @Override
    public void showSuggestions(List<String> keywords) {

    }

    @Override
    public void showKeyword(String keyword) {
    }

    /**
     * Finishes on every CloseActivityEvent it receives, whoever posts it.
     */
    @Subscribe
    public void closeEvent(CloseActivityEvent event) {
        finish();
    }

    @Override
    public PresenterFactory<LoginPresenter> createPresenterFactory() {
        // The raw anonymous factory returns a new LoginPresenter on each create call.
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
        // Stops before the presenter is contacted when checkPhone rejects the number. The second
        // argument 0 is what sets this request apart from the reset screen, which passes 1.
        if (!ValidationUtils.checkPhone(this, phone)) {
            return;
        }
        getPresenter().sendVerifyCode(phone, 0);
    }

    @Override
    public void clearInput() {
        // Clearing pending callbacks first stops a repeat call from scheduling a second countdown
        // chain that would tick twice a second. secondsLeft is not reset here, so the count
        // resumes from its current value; only showEmptyState puts it back to 60.
        handler.removeCallbacksAndMessages(null);
        mTvCode.setEnabled(false);
        handler.postDelayed(countdownTask, 1 * 1000);
    }

    /**
     * Countdown value shown on the code view. Starting at 60, the first tick shows 59 after one
     * second, and the sixtieth tick reaches 0 and calls showEmptyState, so the view stays disabled
     * for about 60 seconds.
     */
    private int secondsLeft = 60;

    @Override
    public void showEmptyState() {
        // Cancels any pending tick and restores 60, so the next clearInput runs a full minute.
        handler.removeCallbacksAndMessages(null);
        secondsLeft = 60;
        mTvCode.setEnabled(true);
        mTvCode.setText(R.string.verification);
    }

    @OnClick
    public void nextStep() {
        String nickName = mEtNickName.getText();
        String phone = mEtPhone.getText();
        String password = mEtPwd.getText();
        String code = mEtCode.getText();
        String lxId = mEtLxId.getText();
        // Checks stop at the first failure; the code and lxId are passed on as entered.
        if (!ValidationUtils.checkNickname(this, nickName)) {
            return;
        }
        if (!ValidationUtils.checkPhone(this, phone)) {
            return;
        }
        if (!ValidationUtils.checkPassword(this, password)) {
            return;
        }
        getPresenter().checkCodeAndRegister(nickName, phone, password, lxId, code);
    }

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
            // Each run decrements first. It then either ends the countdown at 0 or shows the new
            // number and reposts itself one second later.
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
        // Dropping callbacks here keeps a pending countdownTask from updating views of a finished
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts focus back on the nickname field each time the screen resumes.
        mEtNickName.requestInputFocus();
    }
}
