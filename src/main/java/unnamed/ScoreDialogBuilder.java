/*
 * Fills a LoopView wheel with labels and a matching amounts array through one of the two set*Items
 * methods. On OK, the wheel's selected index picks the amount to report. create() records the
 * built dialog so the button can close it. A dismiss drops both the dialog and the listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mivaro.beusoft.sc.R;
import com.mivaro.beusoft.widget.wheel.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog with a wheel of choices; OK reports the chosen number to an AmountListener and
 * closes the dialog.
 */
public class ScoreDialogBuilder extends AlertDialog.Builder implements View.OnClickListener {

    private LoopView loopView;
    private AmountListener listener;
    private Button okButton;
    private AlertDialog dialog;
    /**
     * Index i of this array holds the value for wheel label i, so both lists must keep the same
     * order and length.
     */
    private float[] amounts;

    public ScoreDialogBuilder(@NonNull Context context) {

        super(context);
        setCancelable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_score, null);
        setView(contentView);

        loopView = (LoopView) contentView.findViewById(R.id.loop_view);
        loopView.setCenterTextColor(DateFormatUtils.getColorSafe(R.color.text_blue));
        okButton = (Button) contentView.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // After a dismiss, the listener must be set again before this builder's next
                // dialog can report anything.
                ScoreDialogBuilder.this.dialog = null;
                listener = null;
            }
        });
    }

    public ScoreDialogBuilder setPriceItems() {

        List<String> items = new ArrayList<>();//打赏金额
        items.add("12.5元");
        items.add("50.0元");
        items.add("100.0元");
        items.add("300.0元");
        amounts = new float[]{12.50f, 50.f, 100.f, 300.f};
        loopView.setItems(items);
        // Starts on index 2, the 100.0 label, whose amount is 100.
        loopView.setCurrentPosition(2);

        return this;
    }

    public ScoreDialogBuilder setListener(AmountListener listener) {

        this.listener = listener;
        return this;
    }

    public ScoreDialogBuilder setVoiceItems() {

        List<String> items = new ArrayList<>();//声音
        items.add("1音");
        items.add("2音");
        items.add("3音");
        items.add("4音");
        items.add("5音");
        items.add("6音");
        items.add("7音");
        items.add("8音");
        items.add("9音");
        items.add("10音");
        amounts = new float[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10f};
        loopView.setItems(items);
        // Starts on index 7, the eighth label, whose amount is 8.
        loopView.setCurrentPosition(7);

        return this;
    }

    @Override
    public AlertDialog create() {

        // AlertDialog.Builder.show() builds through create(), so a dialog made either way is
        // recorded here.
        return dialog = super.create();
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {

            // The selected index picks the amount: with the price items, index 0 gives 12.5.
            listener.onAmountSelected(amounts[loopView.getSelectedItem()]);
        }

        // Null if the dialog was never created or has already been dismissed.
        if (dialog != null) {

            dialog.dismiss();
        }
    }
}
