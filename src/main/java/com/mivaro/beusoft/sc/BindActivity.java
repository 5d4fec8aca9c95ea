/*
 * Screen for binding an account, given by phone and password, to one of up to three card numbers
 * offered by the server. On its first resume it asks LoginPresenter for card numbers, which arrive
 * through showSuggestions. That method stores them in codes and shows them in three fixed slots,
 * preselecting the first. Tapping a slot moves the selection, tracked as selectedIndex. The submit
 * button validates the inputs and passes phone, password and the selected number to the
 * presenter's bindAccount.
 */
package com.mivaro.beusoft.sc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;
import com.mivaro.beusoft.widget.VerticalTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoDismissDialogBuilder;
import unnamed.LoginPresenter;
import unnamed.PresenterFactory;
import unnamed.TextListView;
import unnamed.ValidationUtils;

public class BindActivity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {
    public static void start(Activity activity) {
        // Opened for a result, with 8 as the request code that the caller's onActivityResult
        // receives.
        activity.startActivityForResult(new Intent(activity, BindActivity.class), 8);
    }

    @BindView(R.id.et_phone)
    VerticalEditText mEtPhone;
    @BindView(R.id.et_pwd)
    VerticalEditText mEtPwd;
    @BindViews({R.id.tv_id_1, R.id.tv_id_2, R.id.tv_id_3})
    List<VerticalTextView> mTvIds;
    @BindViews({R.id.iv_id_1, R.id.iv_id_2, R.id.iv_id_3})
    List<ImageView> mIvIds;
    /**
     * Card numbers from the last successful load. Index i is shown in slot i; entries past the
     * third are kept but never shown.
     */
    private List<String> codes = new ArrayList<>();
    /**
     * Index of the checked slot, or -1 when none is checked. bind() refuses to submit while it is
     * -1.
     */
    private int selectedIndex = -1;
    /**
     * Ensures card numbers are fetched only on this instance's first onResume, not each time the
     * screen returns to the foreground.
     */
    private boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    /**
     * The generated binding attaches this to the tv_next view.
     */
    @OnClick
    public void bind() {
        String phone = mEtPhone.getText();
        String pwd = mEtPwd.getText();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (selectedIndex == -1 || selectedIndex >= codes.size()) {
            showToast("请选择一个编号");
        } else {
            getPresenter().bindAccount(phone, pwd, codes.get(selectedIndex));
        }
    }

    @Override
    public PresenterFactory<LoginPresenter> createPresenterFactory() {
        return new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter create() {
                return new LoginPresenter();
            }
        };
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showKeyword(String key) {
    }

    @OnClick({R.id.tv_id_1, R.id.tv_id_2, R.id.tv_id_3})
    public void onClick(View view) {
        selectCodeView((TextView) view);
    }

    // Marks the clicked number as selected; null clears the selection
    private void selectCodeView(TextView textView) {
        // Every check icon is reset first, so at most one slot shows as checked. The loop counts
        // text views to index the image list, relying on both lists having three entries.
        for (int i = 0; i < mTvIds.size(); i++) {
            mIvIds.get(i).setImageResource(R.drawable.ic_check_transparent);
        }
        if (textView != null) {
            // Any id other than tv_id_1 or tv_id_2 maps to slot 2. For example, tapping tv_id_2
            // gives index 1 and checks iv_id_2.
            selectedIndex = textView.getId() == R.id.tv_id_1 ? 0 :
                    textView.getId() == R.id.tv_id_2 ? 1 : 2;
            mIvIds.get(selectedIndex).setImageResource(R.drawable.ic_checked);
        } else {
            selectedIndex = -1;
        }
    }

    private void refreshCodeViews() {
        int size = codes.size();
        // Always walks all three slots. For example, two codes show slots 0 and 1 with their text
        // and hide slot 2's text and icon.
        for (int i = 0; i < 3; i++) {
            if (i < size) {
                mIvIds.get(i).setVisibility(View.VISIBLE);
                mTvIds.get(i).setVisibility(View.VISIBLE);
                mTvIds.get(i).setText(codes.get(i));
            } else {
                mIvIds.get(i).setVisibility(View.GONE);
                mTvIds.get(i).setVisibility(View.GONE);
            }
        }
        // Reselects the first slot after every load, so a previous choice does not survive a
        // reload.
        selectCodeView(mTvIds.get(0));
    }

    @Override
    public void showSuggestions(List<String> cardNos) {
        // A null or empty list is treated as a failed load. A dialog then offers to leave the
        // screen or fetch again.
        if (ValidationUtils.isEmpty(cardNos)) {
            new AutoDismissDialogBuilder(this).setMessage("获取编号失败")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retries with the same argument as the first load; a new result comes
                            // back through this same method.
                            getPresenter().loadCardNos(true);
                        }
                    })
                    .show();
        } else {
            // Replaces rather than appends, so a retry never duplicates numbers.
            codes.clear();
            codes.addAll(cardNos);
            refreshCodeViews();
        }
    }

    @Override
    public void clearInput() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定蓝血号");
        codes.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            getPresenter().loadCardNos(true);
        }
    }
}
