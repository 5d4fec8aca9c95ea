/*
 * Drives the account screens over a TextListView: avatar upload, verification codes, phone login,
 * password change, two-step registration, the rank list, card-number suggestions and account
 * binding. Every method has the same shape: open a progress dialog (paged loads mark the
 * PageLoader busy instead), build an ApiClient request, run it on the io scheduler, observe on the
 * main thread and register the disposable with BasePresenter.subscribe. Results arrive in
 * PermissionCallback.onSuccess with the view handed back, and failures go to ErrorHandler,
 * ErrorObserver or ErrorConsumer. Requests that return a token-bearing user pass through
 * TokenUnwrapper first.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.event.CloseActivityEvent;
import com.mivaro.beusoft.sc.MainActivity;
import com.mivaro.beusoft.sc.RegisterStep2Activity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<TextListView> {
    public void uploadCroppedAvatar(Intent data) {
        // The dialog opens before the crop result is even read, so every failure branch below has
        // to dismiss it again.
        view.showProgressDialog(new LoadingState().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL).setMessage("正在上传图片"));
        // UCrop.getOutput reads the cropped image's Uri from the result intent, or gives null when
        // the crop screen returned none.
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                File file = new File(resultUri.getPath());
                if (file.exists()) {
                    // Uploads with resume enabled, and the emitted string is the uploaded file
                    // URL, which the view receives through showKeyword.
                    subscribe(FileUploader.uploadFile(file, true)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PermissionCallback<String, TextListView>(view) {
                                @Override
                                public void onSuccess(TextListView textListView, String s) {
                                    textListView.showKeyword(s);
                                }
                            }, new ErrorObserver<TextListView>(view) {
                                @Override
                                public void onError(TextListView textListView, Throwable throwable) {
                                    textListView.showToast("上传失败,请重试");
                                }
                            }));
                } else {
                    // Sends a missing file into the same catch as any failure while the request is
                    // built, so both cases end with the dialog dismissed and one toast.
                    throw new Exception("");
                }
            } catch (Exception e) {
                view.dismissProgressDialog();
                view.showToast("未知错误，请重新选择一张图片");
            }
        } else {
            // No crop output: the dialog opened above is closed and a toast is shown instead of an
            // upload.
            view.dismissProgressDialog();
            view.showToast("你还没有对图片进行裁剪");
        }
    }

    public void sendVerifyCode(final String phone, int type) {
        view.showProgressDialog(new LoadingState());
        // The input is cleared as soon as a code is requested, before the server answers.
        view.clearInput();
        // Wrapping the type in Observable.just lets the endpoint choice happen inside the stream,
        // on the io scheduler like the request itself.
        subscribe(Observable.just(type)
                .flatMap(new Function<Integer, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Integer type) throws Exception {
                        // type 0 asks for a registration code, any other type for a retrieval code
                        return type == 0 ? ApiClient.getInstance().getService().getPhoneCodeRegister(phone)
                                : ApiClient.getInstance().getService().getPhoneCodeRetrieve(phone);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<String, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, String s) {
                        textListView.showToast("获取验证码成功");
                    }
                }, new ErrorHandler<TextListView>(view) {
                    @Override
                    public boolean handle(TextListView textListView) {
                        // Shows the empty state first, then lets the default ErrorHandler handling
                        // run and returns its verdict.
                        textListView.showEmptyState();
                        return super.handle(textListView);
                    }
                }));
    }

    public void loginWithPhone(String phone, String code) {
        view.showProgressDialog(new LoadingState());
        // The login response passes through TokenUnwrapper, so onSuccess gets a TokenUserView and
        // not the raw response.
        subscribe(ApiClient.getInstance()
                .getService()
                .loginUsingPhone(phone, code)
                .compose(new TokenUnwrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, TokenUserView user) {
                        textListView.showToast("登陆成功");
                        // The account is stored through App.login before MainActivity starts, and
                        // the login screen then finishes so that back does not return to it.
                        App.getInstance().login(user);
                        MainActivity.start(textListView.getActivity());
                        textListView.getActivity().finish();
                    }
                }, new ErrorHandler<>(view)));
    }

    public void changePassword(String phone, String code, String password) {
        view.showProgressDialog(new LoadingState());
        // The change-password response reaches onSuccess with no TokenUnwrapper step; success only
        // shows a toast and leaves the screen open.
        subscribe(ApiClient.getInstance()
                .getService()
                .changePassword(phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, TokenUserView user) {
                        textListView.showToast("密码修改成功");
                    }
                }, new ErrorHandler<>(view)));
    }

    public void checkCodeAndRegister(final String nickName, final String phone, final String password, final String lxId, final String code) {
        view.showProgressDialog(new LoadingState());
        // First registration step: checkCodeAndLxId sends phone, lxId and code, and the returned
        // string is not used.
        subscribe(ApiClient.getInstance()
                .getService()
                .checkCodeAndLxId(phone, lxId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<String, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, String s) {
                        // Carries every field on to the second step; the arguments go in
                        // code-then-lxId order, the reverse of this method's parameters.
                        RegisterStep2Activity.start(textListView.getActivity(), nickName, phone, password, code, lxId);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void registerWithPhone(final String nickName, final String phone, final String password, final String code, final String lxId, final String cardId, final String avatarUrl) {
        view.showProgressDialog(new LoadingState());
        // Final registration call sending all fields, including card id and avatar URL, and
        // unwrapped by TokenUnwrapper like login.
        subscribe(ApiClient.getInstance()
                .getService()
                .registerUsingPhone(nickName, phone, password, code, lxId, cardId, avatarUrl)
                .compose(new TokenUnwrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, TokenUserView user) {
                        textListView.showToast("注册成功");
                        App.getInstance().login(user);
                        // CloseActivityEvent is posted before MainActivity starts, so other
                        // screens subscribed to it can close themselves.
                        EventBus.getInstance().post(new CloseActivityEvent());
                        MainActivity.start(textListView.getActivity());
                        textListView.getActivity().finish();
                    }
                }, new ErrorHandler<>(view)));
    }

    public void loadRankList(PageLoader<List<UserView>> pageLoader) {
        // The loader is marked busy before the request and supplies the offset and page size;
        // SuccessConsumer and ErrorConsumer both receive the same loader.
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .rankList(pageLoader.getOffset(), pageLoader.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<UserView>, TextListView>(pageLoader),
                        new ErrorConsumer<>(view, pageLoader)));
    }

    public void loadCardNos(boolean withLxId) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .lxCardNoList(withLxId, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<List<String>, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, List<String> cardNos) {
                        textListView.showSuggestions(cardNos);
                    }
                }, new ErrorObserver<TextListView>(view) {
                    @Override
                    public void onError(TextListView textListView, Throwable throwable) {
                        // On failure the view still gets a suggestion list, an empty one, and no
                        // error toast is shown.
                        textListView.showSuggestions(new ArrayList<String>());
                    }
                }));
    }

    public void bindAccount(String phone, String password, String cardId) {
        view.showProgressDialog(new LoadingState());
        // Binding returns a token user that updates the current account in place, not through
        // App.login.
        subscribe(ApiClient.getInstance()
                .getService()
                .bind(phone, password, cardId)
                .compose(new TokenUnwrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, TextListView>(view) {
                    @Override
                    public void onSuccess(TextListView textListView, TokenUserView user) {
                        App.getInstance().getAccount().update(user);
                        // RESULT_OK is set before finish so the activity that started this screen
                        // receives it in onActivityResult.
                        textListView.getActivity().setResult(Activity.RESULT_OK);
                        textListView.getActivity().finish();
                    }
                }, new ErrorHandler<>(view)));
    }
}
