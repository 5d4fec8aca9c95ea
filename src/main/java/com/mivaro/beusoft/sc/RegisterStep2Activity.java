/*
 * Lets the user pick one of up to three numbers from LoginPresenter while carrying forward the
 * registration fields from the intent. On each resume with no numbers held, it asks the presenter
 * for them. showSuggestions then either shows a failure dialog and clears the choice, or stores
 * the list, shows one slot per entry and preselects the first. Taps on a slot update selectedIndex
 * and the check images, and nextStep passes the chosen number with the five carried fields to
 * RegisterStep3Activity.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.mivaro.beusoft.base.event.CloseActivityEvent;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoDismissDialogBuilder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LoginPresenter;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.TextListView;
import unnamed.ValidationUtils;

public class RegisterStep2Activity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {

    /**
     * Read from the intent in initData and forwarded unchanged to the next step.
     */
    private String nickName, phone, pwd, code, lxId;
    @BindViews({R.id.tv_id_1, R.id.tv_id_2, R.id.tv_id_3})
    List<VerticalTextView> mTvIds;
    @BindViews({R.id.iv_id_1, R.id.iv_id_2, R.id.iv_id_3})
    List<ImageView> mIvIds;

    /**
     * -1 means nothing is chosen; otherwise it is 0 to 2 and indexes both the slot lists and ids.
     */
    private int selectedIndex = -1;

    public static void start(Context context, String nickName, String phone, String pwd, String code, String lxId) {
        context.startActivity(new Intent(context, RegisterStep2Activity.class)
                .putExtra("nickName", nickName)
                .putExtra("phone", phone)
                .putExtra("pwd", pwd)
                .putExtra("code", code)
                .putExtra("lxId", lxId));
    }

    private void selectId(TextView tv) {
        // First resets every check image. It then maps the tapped view to an index: tv_id_1 to 0,
        // tv_id_2 to 1 and any other view to 2. Passing null only clears the choice.
        for (int i = 0; i < mTvIds.size(); i++) {
            ImageView iv = mIvIds.get(i);
            iv.setImageResource(R.drawable.ic_check_transparent);
        }
        if (tv != null) {
            int id = tv.getId();
            if (id == R.id.tv_id_1) {
                selectedIndex = 0;
            } else if (id == R.id.tv_id_2) {
                selectedIndex = 1;
            } else {
                selectedIndex = 2;
            }
            mIvIds.get(selectedIndex).setImageResource(R.drawable.ic_checked);
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("选编号");
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        code = intent.getStringExtra("code");
        lxId = intent.getStringExtra("lxId");
    }

    /**
     * Numbers from the last successful load. They stay filled across resumes, so onResume does not
     * fetch again.
     */
    private List<String> ids = new ArrayList<>();

    @Override
    public void showSuggestions(List<String> cardNos) {
        // For an empty list, the choice is cleared and a dialog reports the failure, while ids
        // keeps its earlier contents.
        if (ValidationUtils.isEmpty(cardNos)) {
            selectId(null);
            new AutoDismissDialogBuilder(this)
                    .setTitle("选编号")
                    .setMessage("获取编号失败,请重试")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            // Replaces rather than appends, so slot i always shows the i-th number of the latest
            // load.
            ids.clear();
            ids.addAll(cardNos);
            showIds();
        }
    }

    private void showIds() {
        // Works over the fixed three slots. With two numbers, slots 0 and 1 show them and slot 2
        // is hidden, and any number past the third is never shown. Slot 0 is then selected, so
        // every loaded list starts with its first number chosen.
        int size = ids.size();
        for (int i = 0; i < 3; i++) {
            if (i < size) {
                mIvIds.get(i).setVisibility(View.VISIBLE);
                mTvIds.get(i).setVisibility(View.VISIBLE);
                mTvIds.get(i).setText(ids.get(i));
            } else {
                mTvIds.get(i).setVisibility(View.GONE);
                mIvIds.get(i).setVisibility(View.GONE);
            }
        }
        selectId(mTvIds.get(0));
    }

    @Override
    public void showKeyword(String keyword) {

    }

    @Subscribe
    public void closeEvent(CloseActivityEvent event) {
        finish();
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

    @Override
    public void clearInput() {

    }

    @Override
    public void showEmptyState() {

    }

    @OnClick
    public void nextStep() {
        if (selectedIndex == -1) {
            showToast("请先选择编号");
        } else {
            // The chosen number becomes exId on the next screen.
            RegisterStep3Activity.start(this, nickName, phone, pwd, code, lxId, ids.get(selectedIndex));
        }
    }

    @OnClick
    public void onClick(View v) {
        selectId((TextView) v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while no numbers are held. The argument is true when an lxId was entered.
        if (ValidationUtils.isEmpty(ids)) {
            getPresenter().loadCardNos(!TextUtils.isEmpty(lxId));
        }
    }
}
