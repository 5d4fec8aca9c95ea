/*
 * Backs the user, head and tail screens of an ItemListView: profile loading and editing, avatar
 * upload, publishing and editing heads and tails, paid reads, donations, follows, likes, sharing
 * and several paged lists. Each request is built from ApiClient, run on the io scheduler, observed
 * on the main thread and registered through BasePresenter.subscribe. One-shot actions open a
 * progress dialog first, while paged loads mark their PageLoader busy instead. Paid actions record
 * coins with App.recordCoins only after the server succeeds, and account changes are written to
 * the stored account and then posted as the user object on the EventBus.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.FollowView;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter extends BasePresenter<ItemListView> {
    public void loadUser(int id) {
        // Loads a profile without a dialog; the user goes to showUser and errors to the shared
        // ErrorHandler.
        subscribe(ApiClient.getInstance()
                .getService()
                .getUser(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<UserView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, UserView user) {
                        listView.showUser(user);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void donate(int tailId, int coins, String payMethod){
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .donate(tailId, coins, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TailView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, TailView tail) {
                        // A donation records the donated coins themselves, not a CoinConfig
                        // amount, and then closes the screen.
                        App.getInstance().recordCoins(coins, payMethod);
                        listView.getActivity().finish();
                    }
                }, new ErrorObserver<ItemListView>(view) {
                    @Override
                    public void onError(ItemListView listView, Throwable throwable) {
                        // A failed donation shows a retry toast and records no coins.
                        listView.showToast("打赏失败,请重试");
                    }
                }));

    }

    public void changeHead(int headId, String text) {
        view.showProgressDialog(new LoadingState());
        // Edits an existing head's text; on success the view gets the updated HeadView.
        subscribe(ApiClient.getInstance()
                .getService()
                .editHead(headId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<HeadView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, HeadView head) {
                        listView.showToast("修改上联成功");
                        // Passes false to showHead, where publishHead passes true.
                        listView.showHead(false, head);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void publishTail(int headId, String text, String payMethod) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .newTail(headId, text, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TailView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, TailView tail) {
                        // Publishing a tail records CoinConfig.newTailCoinAmount, not a
                        // server-reported cost, then shows the tail with the flag true, where
                        // changeTail uses false.
                        App.getInstance().recordCoins(CoinConfig.newTailCoinAmount, payMethod);
                        listView.showToast("下联发送成功");
                        listView.showTailState(true, tail);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void loadTailsByHead(int headId, PageLoader<List<TailView>> pageLoader) {
        // Pages the tails of one head, with offset and size taken from the loader.
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .tailByHead(headId, pageLoader.getOffset(), pageLoader.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<TailView>, ItemListView>(pageLoader), new ErrorConsumer<>(view, pageLoader)));
    }

    public void uploadCroppedAvatar(Intent data) {
        // The same crop-and-upload entry as in LoginPresenter, but here the uploaded URL is then
        // saved as the avatar.
        view.showProgressDialog(new LoadingState().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL).setMessage("正在上传图片"));
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                File file = new File(resultUri.getPath());
                if (file.exists()) {
                    // Once the upload emits its URL, flatMap saves the profile with the current
                    // name and that URL, and TokenUnwrapper yields the updated user.
                    subscribe(FileUploader.uploadFile(file, true)
                            .flatMap(new Function<String, Observable<TokenUserView>>() {
                                @Override
                                public Observable<TokenUserView> apply(String avatarUrl) throws Exception {
                                    return ApiClient.getInstance().getService().saveProfile(App.getInstance().getAccount().getName(), avatarUrl);
                                }
                            })
                            .compose(new TokenUnwrapper())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PermissionCallback<TokenUserView, ItemListView>(view) {
                                @Override
                                public void onSuccess(ItemListView listView, TokenUserView user) {
                                    // The account update and the EventBus post are wrapped, so an
                                    // exception from either is dropped and never reaches the error
                                    // toast.
                                    try {
                                        App.getInstance().getAccount().update(user);
                                        EventBus.getInstance().post(user);
                                    } catch (Exception e) {
                                    }
                                }
                            }, new ErrorObserver<ItemListView>(view) {
                                @Override
                                public void onError(ItemListView listView, Throwable throwable) {
                                    listView.showToast("头像修改失败,请重试");
                                }
                            }));
                } else {
                    // A missing file joins the catch below, so the dialog is closed and one toast
                    // is shown.
                    throw new Exception("");
                }
            } catch (Exception e) {
                view.dismissProgressDialog();
                view.showToast("未知错误，请重新选择一张图片");
            }
        } else {
            // No crop output: the dialog is closed and a toast is shown instead of an upload.
            view.dismissProgressDialog();
            view.showToast("你还没有对图片进行裁剪");
        }
    }

    public void publishHead(String text) {
        // Creates a new head; on success the view gets it through showHead with true.
        view.showProgressDialog(new LoadingState());

        subscribe(ApiClient.getInstance()
                .getService()
                .newHead(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<HeadView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, HeadView head) {
                        listView.showToast("出上联成功");
                        listView.showHead(true, head);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void loadFrontHeads(PageLoader<List<SingleView>> pageLoader) {
        // Pages the front heads; no dialog is shown, and the last argument to frontHead is a fixed
        // 3.
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .frontHead(pageLoader.getOffset(), pageLoader.getPageSize(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<SingleView>, ItemListView>(pageLoader), new ErrorConsumer<>(view, pageLoader)));

    }

    public void share(boolean timeLine, String url, String title, String description, View anchorView) {
        // Passes a capture of anchorView from ButtonStateHelper.captureView, together with the
        // link fields and the timeLine flag, to WeChatShareHelper.shareWebpage.
        WeChatShareHelper.shareWebpage(timeLine, url, title, description, ButtonStateHelper.captureView(anchorView));
    }

    public void loadMeDelayed(int delay) {
        try {
            // The account id is read when this method runs and the delay applies before me is
            // called, so loadMeDelayed(500) waits half a second and then asks for that id; any
            // exception while the stream is built, including from reading the id, is ignored and
            // no request is made.
            subscribe(Observable.just(App.getInstance().getAccount().getId())
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Integer, Observable<TokenUserView>>() {
                        @Override
                        public Observable<TokenUserView> apply(Integer userId) throws Exception {
                            return ApiClient.getInstance().getService().me(userId);
                        }
                    })
                    .compose(new TokenUnwrapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PermissionCallback<TokenUserView, ItemListView>(view) {
                        @Override
                        public void onSuccess(ItemListView listView, TokenUserView user) {
                            // Refreshes the stored account and posts the user for other screens.
                            App.getInstance().getAccount().update(user);
                            EventBus.getInstance().post(user);
                        }
                    }, new ErrorHandler<>(view)));
        } catch (Exception ignored) {
        }
    }

    public void changeTail(int tailId, String text) {
        // Edits a tail's text; unlike publishTail, no coins are recorded.
        view.showProgressDialog(new LoadingState());

        subscribe(ApiClient.getInstance()
                .getService()
                .editTail(tailId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TailView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, TailView tail) {
                        listView.showToast("修改下联成功");
                        // Passes false to showTailState, where publishTail passes true.
                        listView.showTailState(false, tail);
                    }
                }, new ErrorHandler<>(view)));
    }

    public void changeNickname(final String nickname) {
        view.showProgressDialog(new LoadingState());
        // The nickname is sent together with the avatar currently stored on the account, so both
        // profile fields go in one saveProfile call.
        subscribe(ApiClient.getInstance()
                .getService()
                .saveProfile(nickname, App.getInstance().getAccount().getAvatar())
                .compose(new TokenUnwrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, TokenUserView user) {
                        // As in the avatar flow, exceptions from the update or the post are
                        // dropped.
                        try {
                            App.getInstance().getAccount().update(user);
                            EventBus.getInstance().post(user);
                        } catch (Exception e) {
                        }
                    }
                }, new ErrorObserver<ItemListView>(view) {
                    @Override
                    public void onError(ItemListView listView, Throwable throwable) {
                        listView.showToast("昵称修改失败,请重试");
                    }
                }));
    }

    public void loadUserTails(PageLoader<List<SingleView>> pageLoader) {
        // userTail takes the loader's page number as well as its offset and page size, plus a
        // fixed 3.
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .userTail(pageLoader.getPage(), 3, pageLoader.getOffset(), pageLoader.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<SingleView>, ItemListView>(pageLoader), new ErrorConsumer<>(view, pageLoader)));
    }

    public void like(int id) {
        // A like opens no dialog, and NoopConsumer drops both the result and any error.
        subscribe(ApiClient.getInstance()
                .getService()
                .like(id, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoopConsumer<>(), new NoopConsumer<>()));
    }

    public void follow(int id, final String payMethod) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .addFollow(id, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<FollowView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, FollowView follow) {
                        // Records followCoinAmount only after the follow succeeds, then calls
                        // onLoadDone on the view.
                        App.getInstance().recordCoins(CoinConfig.followCoinAmount, payMethod);
                        listView.onLoadDone();
                    }
                }, new ErrorHandler<>(view)));
    }

    /**
     * Pages the accounts the user follows into the loader.
     */
    public void loadMyFollows(PageLoader<List<BasicUser>> paged) {
        paged.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .myFollows(paged.getOffset(), paged.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<BasicUser>, ItemListView>(paged), new ErrorConsumer<>(view, paged)));
    }

    public void payReadTail(int tailId, final String payMethod) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .giveReadTail(tailId, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TailView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, TailView tail) {
                        // Paying to read a tail records readCoinAmount and then shows the returned
                        // tail.
                        App.getInstance().recordCoins(CoinConfig.readCoinAmount, payMethod);
                        listView.showTail(tail);
                    }
                }, new ErrorObserver<ItemListView>(view) {
                    @Override
                    public void onError(ItemListView listView, Throwable throwable) {
                        // Failure shows a payment toast and records no coins.
                        listView.showToast("支付失败,请重试");
                    }
                }));
    }

    /**
     * Pages the user's own heads; unlike userTail, no page number or fixed argument is passed.
     */
    public void loadUserHeads(PageLoader<List<HeadView>> paged) {
        paged.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .userHead(paged.getOffset(), paged.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<HeadView>, ItemListView>(paged), new ErrorConsumer<>(view, paged)));
    }

    public void payReadHead(int headId, final String payMethod) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .giveReadHead(headId, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<HeadView, ItemListView>(view) {
                    @Override
                    public void onSuccess(ItemListView listView, HeadView head) {
                        // Paying to read a head records the same readCoinAmount as a tail, not
                        // headCoinAmount, and passes false to showHead.
                        App.getInstance().recordCoins(CoinConfig.readCoinAmount, payMethod);
                        listView.showHead(false, head);
                    }
                }, new ErrorObserver<ItemListView>(view) {
                    @Override
                    public void onError(ItemListView listView, Throwable throwable) {
                        listView.showToast("支付失败,请重试");
                    }
                }));
    }
}
