/*
 * Bottom-sheet checkout that lets the current account pay a product's amount from either of two
 * balances. Callers chain setters for product id, name, amount, title and extra, then call show. A
 * pay button compares amount with the matching balance. If the balance covers it, the button
 * reports extra, id, name and a method code to DialogListener.onPayResult, then closes. A short
 * balance shows a toast and leaves the sheet open; the charge control opens CoinActivity and then
 * also closes the sheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.sc.CoinActivity;
import com.mivaro.beusoft.sc.R;

public class PayDialog extends BottomSheetDialog implements View.OnClickListener {
    private final View contentView;

    private DialogListener listener;

    private int productId;
    private String productName;
    /**
     * Defaults to an empty string, so the listener receives "" when setExtra is never called.
     */
    private String extra = "";

    private TextView titleView;
    private int amount;

    private TextView coinPayButton;

    private TextView studyPayButton;
    /**
     * Account captured once at construction; both the balance labels and the pay checks read from
     * this object.
     */
    private TokenUserView userInfo;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay, null, false);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        studyPayButton = contentView.findViewById(R.id.tv_pay_method_1);
        studyPayButton.setOnClickListener(this);
        coinPayButton = contentView.findViewById(R.id.tv_pay_method_2);
        coinPayButton.setOnClickListener(this);
        titleView = contentView.findViewById(R.id.tv_title);
        contentView.findViewById(R.id.tv_charge).setOnClickListener(this);
        // A non-Activity context leaves the owner activity unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // With no current user, the dialog is dismissed and login is started; show() then shows
        // nothing. Balances are filled in only when a user exists.
        userInfo = App.getInstance().getAccount();
        if (userInfo == null) {
            dismiss();
            App.toLogin();
        } else {
            updateBalanceText();
        }

    }

    /**
     * Balances are cut to whole numbers by the int cast, so 12.9 is shown as 12. Labels change
     * only when this method runs.
     */
    public PayDialog updateBalanceText() {
        studyPayButton.setText("学习卡支付（余额 " + (int) userInfo.getStudyCardBalance() + "音）");
        coinPayButton.setText("篮币支付（余额 " + (int) userInfo.getCoinBalance() + "音）");
        return this;
    }

    public PayDialog setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public PayDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }


    public PayDialog setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public void show() {
        // With no account the call is ignored, matching the dismiss-and-login path in the
        // constructor.
        if (userInfo != null)
            super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Opening the recharge screen still falls through to dismiss below.
        if (v.getId() == R.id.tv_charge) {
            CoinActivity.start(v.getContext());
        } else if (v.getId() != R.id.iv_cancel) {
            if (v.getId() == R.id.tv_pay_method_1) {
                // The comparison uses the uncut balance: against 12.9, an amount of 13 is refused
                // and 12 passes, even though the label reads 12.
                if (amount > userInfo.getStudyCardBalance()) {
                    ToastUtil.show(v.getContext(), "余额不足,请先去充值");
                    return;
                }
                if (listener != null) {
                    // The method code passed here is "STUDY", while the other button passes "LX";
                    // productName is null if its setter was never called.
                    listener.onPayResult(extra, productId, productName, "STUDY");
                }
            } else if (v.getId() == R.id.tv_pay_method_2) {
                if (amount > userInfo.getCoinBalance()) {
                    ToastUtil.show(v.getContext(), "余额不足,请先去充值");
                    return;
                }
                if (listener != null) {
                    listener.onPayResult(extra, productId, productName, "LX");
                }
            }
        }
        // Reached by cancel, by charge and by a successful payment, but not after a balance toast.
        dismiss();
    }

    public PayDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public PayDialog setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public PayDialog setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the listener stops callbacks from a closed sheet; a reused instance needs
        // setListener again.
        listener = null;
    }
}
