/*
 * Bottom sheet offering two share targets and a cancel row. Choosing a target reports it through
 * OperationListener.onShare, and every click closes the sheet. Because dismiss drops the listener,
 * a reused instance needs setListener again before its next click.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.beusoft.sc.R;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {
    private OperationListener listener;

    /**
     * Inflated in the constructor but attached only in onCreate, once the dialog is first created.
     */
    private View contentView;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null, false);
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.ll_moments).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // The ll_wechat row reports false and the ll_moments row reports true; the cancel row only
        // reaches dismiss.
        if (v.getId() == R.id.ll_wechat) {
            if (listener != null) {
                listener.onShare(false);
            }

        } else if (v.getId() == R.id.ll_moments){
            if (listener != null) {
                listener.onShare(true);
            }
        }
        dismiss();
    }

    public ShareDialog setListener(OperationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }
}
