package com.mivaro.beusoft.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that intercepts only drags that are more vertical than horizontal, leaving
 * other drags to its children.
 */
public class MyNestedScrollView extends NestedScrollView {
    private int downX;
    private int downY;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // super keeps the pointer and the last y that its own drag reads once intercepted.
                super.onInterceptTouchEvent(ev);
                //记录按下的位置
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                //只有当横向位移小于纵向位移的时候，ScrollView才拦截整个事件的序列
                if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
                    // Returning true takes the rest of the gesture away from the child.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        // Only the rule above decides interception. On equal deltas the child keeps the event.
        return false;
    }
}
