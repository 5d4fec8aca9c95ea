/*
 * Lets the view be inflated from XML or built in code. Passing 0 as defStyleAttr means the theme's
 * textViewStyle, which AppCompatTextView's two-argument constructor would apply, is not used.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Adds no behavior to AppCompatTextView. Every constructor chains to the three-argument form.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
