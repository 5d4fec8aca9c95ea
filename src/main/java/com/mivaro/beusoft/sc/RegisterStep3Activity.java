/*
 * Lets the user pick, crop and upload an avatar, then sends every field carried from the intent
 * plus the avatar URL to LoginPresenter.registerWithPhone. Tapping the image starts a pick through
 * ImagePicker. onActivityResult crops a picked image into the file that
 * DateFormatUtils.getTempImageFile returns and hands a finished crop to the presenter. UploadEvent
 * progress drives the base class's progress dialog. A URL that arrives through showKeyword is both
 * shown and kept as avatarUrl, which register requires.
 */
package com.mivaro.beusoft.sc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.uploader.ImageConfig;
import com.mivaro.beusoft.uploader.UploadEvent;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.DateFormatUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.LoginPresenter;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.TextListView;

public class RegisterStep3Activity extends MvpActivity<TextListView, LoginPresenter> implements TextListView {

    @BindView(R.id.iv_img)
    CircleImageView mIvImg;
    /**
     * The first six come from the intent; avatarUrl stays null until showKeyword supplies one.
     */
    private String nickName, phone, pwd, code, lxId, exId, avatarUrl;

    public static void start(Context context, String nickName, String phone, String pwd, String code, String lxId, String exId) {
        context.startActivity(new Intent(context, RegisterStep3Activity.class)
                .putExtra("nickName", nickName)
                .putExtra("phone", phone)
                .putExtra("pwd", pwd)
                .putExtra("code", code)
                .putExtra("lxId", lxId)
                .putExtra("exId", exId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_3;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("添加头像");
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        code = intent.getStringExtra("code");
        lxId = intent.getStringExtra("lxId");
        exId = intent.getStringExtra("exId");
    }

    @Override
    public void showSuggestions(List<String> keywords) {

    }

    @OnClick
    public void addAvator() {
        ImagePicker.requestPickImage(getPresenter().disposables, this);
    }

    @Override
    public void showKeyword(String url) {
        // The URL stored here is the one register sends, and ImageLoader shows it in the round
        // image view.
        avatarUrl = url;
        ImageLoader.getInstance().load(mIvImg, avatarUrl);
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

    @Subscribe
    public void handleUploadProgreeEvent(UploadEvent event) {
        // Every UploadEvent received sets the dialog to that event's progress value.
        setDialogProgress(event.progress);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For the pick result, success starts a crop and any other result shows a toast. For the
        // crop result, only success leads to the upload. The RESULT_ERROR check sits outside both
        // branches, so a crop error is handled whatever the request code.
        if (requestCode == 32) {// 如果是图片选择
            if (resultCode == Activity.RESULT_OK) {
                ImagePicker.cropImage(intent, this, new ImageConfig(), DateFormatUtils.getTempImageFile());
            } else {
                showToast("选取图片失败");
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().uploadCroppedAvatar(intent);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            ImagePicker.handleCropError(intent, this);
        }
    }

    @OnClick
    public void register() {
        // A null or empty avatarUrl blocks registration with a toast.
        if (TextUtils.isEmpty(avatarUrl)) {
            showToast("请先选择头像");
            return;
        }
        getPresenter().registerWithPhone(nickName, phone, pwd, code, lxId, exId, avatarUrl);
    }
}
