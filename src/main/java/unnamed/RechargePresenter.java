/*
 * Handles top-ups of the in-app balance for a RefreshView through two payment channels. Both paths
 * first ask the server to create a refill order with refillLx. The Alipay path then runs the SDK
 * payment inside the same stream and, on status 9000, calls checkRecharge to confirm the order
 * with the server, while the WeChat path only hands a pay request to the WeChat app. checkRecharge
 * updates the stored account, ends the refresh and announces the outcome on the EventBus as a
 * CheckEvent.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.Transac;
import com.mivaro.beusoft.base.event.CheckEvent;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter<RefreshView> {
    public void recharge(int amount, String channel) {
        // TextUtils.equals is null-safe, so a null or unknown channel falls through to the
        // unsupported toast.
        if (TextUtils.equals(channel, "ALIPAY")) {
            rechargeByAlipay(amount);
        } else if (TextUtils.equals(channel, "WECHAT")) {
            rechargeByWechat(amount);
        } else {
            view.showToast("暂时不支持");
        }

    }

    private void rechargeByAlipay(int amount) {
        subscribe(ApiClient.getInstance()
                .getService()
                .refillLx(amount, "ALIPAY")
                .map(new Function<Transac, PayResult>() {
                    @Override
                    public PayResult apply(Transac transac) throws Exception {
                        PayResult result;
                        if (transac.isSuccess()) {
                            // This map step runs on the io scheduler chosen below, so the blocking
                            // PayTask.payV2 call, which returns only when the Alipay flow ends,
                            // stays off the main thread.
                            PayTask alipay = new PayTask(view.getActivity());
                            Map<String, String> aliResult = alipay.payV2(transac.getPayInfo(), true);
                            // Pairs the SDK result map with the server order id.
                            result = new PayResult(aliResult, transac.getOrderId());
                        } else {
                            // When the server did not create the order, a PayResult built from two
                            // strings is emitted instead of calling the SDK, so onSuccess still
                            // receives a value.
                            result = new PayResult("404", "请求失败,请请重试");
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<PayResult, RefreshView>(view) {
                    @Override
                    public void onSuccess(RefreshView refreshView, PayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals("9000", resultStatus)) {
                            // Only a 9000 status leads to the server-side check, with getOrderInfo
                            // passed as the order id.
                            checkRecharge(payResult.getOrderInfo());
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            refreshView.showToast(payResult.getMemo());
                        }
                    }
                }, new ErrorHandler<>(view)));
    }

    private void rechargeByWechat(int amount) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .refillLx(amount, "WECHAT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<Transac, RefreshView>(view) {
                    @Override
                    public void onSuccess(RefreshView refreshView, Transac transac) {
                        // Success only hands a REFILL pay request for the new order to the WeChat
                        // app; nothing in this method confirms the payment.
                        WechatApiHolder.getInstance().getApi().sendReq(transac.buildPayReq("REFILL", transac.getOrderId()));
                    }
                }, new ErrorObserver<RefreshView>(view) {
                    @Override
                    public void onError(RefreshView refreshView, Throwable throwable) {
                        refreshView.showToast("充值失败,请重试");
                    }
                }));
    }

    public void checkRecharge(final String id) {
        view.showProgressDialog(new LoadingState());
        subscribe(ApiClient.getInstance()
                .getService()
                .checkRefillLx(id)
                .compose(new TokenUnwrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionCallback<TokenUserView, RefreshView>(view) {
                    @Override
                    public void onSuccess(RefreshView refreshView, TokenUserView user) {
                        // Updates the stored account from the unwrapped user, ends the refresh,
                        // then posts both the user and a successful CheckEvent for this order id.
                        App.getInstance().getAccount().update(user);
                        refreshView.onRefreshDone();
                        EventBus.getInstance().post(user);
                        EventBus.getInstance().post(new CheckEvent(id, "REFILL", true));
                    }
                }, new ErrorObserver<RefreshView>(view) {
                    @Override
                    public void onError(RefreshView refreshView, Throwable throwable) {
                        // A failed check posts a CheckEvent with false and no toast, so listeners
                        // learn the outcome either way.
                        EventBus.getInstance().post(new CheckEvent(id, "REFILL", false));
                    }
                }));
    }
}
