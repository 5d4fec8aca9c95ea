/*
 * Base activity that builds every screen in a fixed order. It inflates the subclass layout, sets
 * up an optional toolbar with a back arrow and a title view, registers with the event bus, binds
 * views, and then hands over to initData. It also manages at most one progress dialog at a time,
 * replacing it on each show and dropping it on dismiss or destroy.
 */
package com.mivaro.beusoft.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.sc.R;

import unnamed.EventBus;
import unnamed.LoadingState;
import unnamed.ToastUtil;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Refers to the current dialog only. setDialogProgress and dismissProgressDialog act on it
     * only while it is showing.
     */
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private TextView titleView;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 设置进度
     */
    public void setDialogProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * 显示提示信息
     * @param text 提示文字
     */
    public void showToast(String text) {
        ToastUtil.show(this, text);
    }

    /**
     * 显示等待对话框
     */
    public void showProgressDialog(LoadingState loadingState) {
        // Each call replaces progressDialog, dismissing a showing one first; with a null
        // loadingState the dialog shows with default settings.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        if (loadingState != null) {
            progressDialog.setCancelable(loadingState.isCancelable());
            progressDialog.setMessage(loadingState.getMessage());
            // Progress runs from 0 to 100, so setDialogProgress(40) fills 40 of 100.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(loadingState.getProgressStyle());
            progressDialog.setOnDismissListener(loadingState.getOnDismissListener());
        }
        progressDialog.show();
    }

    public boolean hasBackButton() {
        return true;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 隐藏等待对话框
     */
    public void dismissProgressDialog() {
        // A dialog already closed by other means keeps its reference until the next
        // showProgressDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first because initToolbar and ButterKnife.bind look up views in
        // this layout. initData runs last so subclasses see bound views and an active bus
        // registration.
        setContentView(getLayoutId());
        initToolbar();
        App.getInstance().getAgent().onAppStart();
        EventBus.getInstance().register(BaseActivity.this);
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    private void initToolbar() {
        try {
            // With no toolbar in the layout, getSupportActionBar returns null and the next call
            // throws. The catch then ends setup and titleView stays null, so setTitle only sets
            // the window title.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (hasBackButton()) {
                toolbar.setNavigationIcon(R.drawable.ic_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            titleView = (TextView) findViewById(R.id.tv_activity_title);
        } catch (Exception e) {
            // layouts without a toolbar are allowed
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
