/*
 * Read-only text box that lets the user select a range by dragging. getDefaultEditable reports
 * false, and onTouchEvent maps each touch point to a character offset. ACTION_DOWN fixes the
 * selection anchor, and each move or release extends the selection from that anchor to the current
 * point.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.AppLogger;

/**
 * 自定义可选取的文本框
 */

public class SelectableTextView extends EditText {
    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setGravity(Gravity.TOP); // 设置文字顶部对齐
        setBackgroundColor(Color.WHITE); // 设置背景色为白色
    }

    /**
     * Offset saved on ACTION_DOWN and used as the fixed end of the selection until the next press.
     */
    private int selectionStart;

    @Override
    public boolean getDefaultEditable() {
        //设置不可编辑状态
        return false;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {

        super.onCreateContextMenu(menu);
        AppLogger.log("dsd");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The action is not masked, so secondary-pointer down and up actions match no case and are
        // only consumed.
        int action = event.getAction();
        Layout layout = getLayout();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Adds the scroll offset so that a touch maps to the right line when the text is
                // scrolled; the x coordinate is used as is.
                int line = layout.getLineForVertical(getScrollY() + (int) event.getY());
                selectionStart = layout.getOffsetForHorizontal(line, (int) event.getX());
                Selection.setSelection(getEditableText(), selectionStart);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int selectionEnd = layout.getOffsetForHorizontal(layout.getLineForVertical(getScrollY() + (int) event.getY()), (int) event.getX());
                // The selection runs from the anchor to the current point, so dragging backwards
                // gives an end before the start.
                Selection.setSelection(getEditableText(), selectionStart, selectionEnd);
                break;
        }
        // Every event is consumed and super is not called, so the default touch handling never
        // runs.
        return true;
    }

}
