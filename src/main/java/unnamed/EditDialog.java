/*
 * Bottom-sheet text editor configured by chained setters that reports an accepted edit through
 * TailActionListener.onTextEdited with its mode, type, old text and new text. The confirm button
 * runs a check chosen by mode. Mode 2 applies a nickname check plus a must-change rule. Mode 3
 * requires changed text of exactly maxLength characters and shows a live remaining count. Any
 * other mode simply closes. A failed check keeps the sheet open, and cancel always closes it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.beusoft.sc.R;

public class EditDialog extends BottomSheetDialog implements View.OnClickListener, TextWatcher {
    private final EditText editText;

    private final View contentView;

    /**
     * Text given at construction; both confirm checks reject input equal to it and pass it to the
     * listener as the old value.
     */
    private String originalText;
    private TextView lengthText;

    /**
     * Stays 0 until setMaxLength is called; in mode 3 that means every typed character is cut
     * away.
     */
    private int maxLength;

    private TailActionListener listener;

    private int mode;

    private int type;

    /**
     * The initial text is inserted while mode is still 0, so it is neither truncated nor counted;
     * the counter first updates on the next edit.
     */
    public EditDialog(@NonNull Context context, String text) {
        super(context, R.style.BottomSheetDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null, false);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        lengthText = contentView.findViewById(R.id.tv_length);
        editText = contentView.findViewById(R.id.et_name);
        editText.addTextChangedListener(this);
        originalText = text;
        if (!TextUtils.isEmpty(text)) {
            editText.getEditableText().clear();
            editText.getEditableText().append(text);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Modes other than 2 and 3 close the sheet without calling the listener.
            boolean dismiss = 2 == mode ? validateWithRules() : (3 == mode ? validateAndSubmit() : true);
            if (dismiss) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private boolean validateAndSubmit() {
        final String input = editText.getEditableText().toString();
        if (input.equals(originalText)) {
            ToastUtil.show(editText.getContext(), "没有变化,请先修改");
            return false;
        }

        // Length must match exactly, not merely stay under the cap, so a shorter changed text is
        // refused too.
        if (input.length() != maxLength) {
            ToastUtil.show(editText.getContext(), String.format("请输入%1$s字的下联", maxLength));
            return false;
        }

        if (listener != null) {
            listener.onTextEdited(mode, type, originalText, input);
        }
        return true;
    }

    private boolean validateWithRules() {
        final String input = editText.getEditableText().toString();
        // If the delegated nickname check fails, the sheet stays open; the unchanged-text check
        // runs only after it passes.
        if (!ValidationUtils.checkNicknameInput(editText, input)) {
            return false;
        }
        if (input.equals(originalText)) {
            ToastUtil.show(editText.getContext(), "没有变化,请先修改");
            return false;
        }

        if (listener != null) {
            listener.onTextEdited(mode, type, originalText, input);
        }
        return true;
    }

    public EditDialog setMode(int mode) {
        this.mode = mode;
        // The counter is only ever made visible here, never hidden again if the mode later
        // changes.
        if (mode == 3) {
            lengthText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public EditDialog setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    public EditDialog setListener(TailActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example with maxLength 7: pasting up to 9 characters cuts the text back to 7 and puts
        // the cursor at the end. That setText re-enters this method with length 7, which then sets
        // the counter to 0.
        if (mode == 3) {
            if (s.length() <= maxLength) {
                lengthText.setText(String.valueOf(maxLength - s.length()));
            } else {
                editText.setText(s.subSequence(0, maxLength));
                editText.setSelection(maxLength);
            }
        }

    }

    public EditDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public EditDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the listener after closing means a reused instance reports nothing until
        // setListener is called again.
        listener = null;
    }
}
