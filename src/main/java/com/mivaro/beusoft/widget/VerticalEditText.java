/*
 * Wraps an AppCompatEditText inside a FrameLayout. The inner field is built from the same
 * AttributeSet, so the XML attributes reach it, and it fills the holder. getText returns its
 * content as a String, and requestInputFocus focuses it and asks the input method to show the
 * keyboard.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A text field whose getText gives the typed text as a String. It holds an EditText made from the
 * same attributes (hint, input type, text size, background...), which takes the input; the holder
 * keeps only the id and the layout.
 */
public class VerticalEditText extends FrameLayout {

    private EditText editText;

    public VerticalEditText(Context context) {
        this(context, null);
    }

    public VerticalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field draws the background and padding; the holder would draw them twice.
        setBackground(null);
        setPadding(0, 0, 0, 0);
        editText = new AppCompatEditText(context, attrs);
        // The shared attributes also carry the holder's id; clearing it on the inner field keeps
        // two views in the hierarchy from having the same id, which would let findViewById return
        // the wrong one.
        editText.setId(NO_ID);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public void requestInputFocus() {
        editText.requestFocus();
        // The keyboard request goes to the inner field, because that is the view that takes the
        // input.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
