/*
 * Touch handling is split in two. onInterceptTouchEvent records the down point and checks each
 * move with detectPull; once a direction is chosen it takes the gesture. onTouchEvent then shifts
 * the child by half the finger's distance. On release it either settles the child at threshold and
 * calls the listener, or animates the child back. refreshing blocks both handlers until
 * finishRefreshing clears it, and the child is always getChildAt(0), so one child must be present.
 */
package com.mivaro.beusoft.widget.horizontal_refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.LoadingListener;

/**
 * Wraps one horizontally scrolling child (a RecyclerView or ViewPager). Pulled past its left edge
 * the child slides right and, released far enough, calls onRefreshStart; pulled past its right
 * edge it slides left and calls onLoadStart. The child stays shifted until finishRefreshing.
 */
public class HRefreshLayout extends FrameLayout {

    /**
     * System touch slop in pixels; a move shorter than this never starts a pull.
     */
    private final int touchSlop;
    /**
     * How far the child must be pulled to start a load, and where it then rests.
     */
    private final int threshold;
    private LoadingListener listener;
    /**
     * Down point of the current gesture, set by whichever handler sees ACTION_DOWN.
     */
    private float downX;
    private float downY;
    /**
     * 1 while pulling past the left edge, -1 past the right edge, 0 otherwise.
     */
    private int pullDirection;
    /**
     * Set when a load starts on release and cleared only by finishRefreshing; while it is set,
     * both touch handlers step aside.
     */
    private boolean refreshing;

    public HRefreshLayout(Context context) {
        this(context, null);
    }

    public HRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels; because the child moves half the finger's way, the finger must travel
        // about 120dp, which is 240px at density 2.
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setOnHorizontalRefreshListener(LoadingListener listener) {
        this.listener = listener;
    }

    private View getContent() {
        return getChildAt(0);
    }

    /**
     * Starts a pull once the finger has moved sideways past the touch slop towards an edge the
     * child cannot scroll beyond.
     */
    private void detectPull(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // The horizontal move must beat both the slop and the vertical move, so mostly vertical
        // drags stay with the child; with a slop of 16, dx 20 and dy 5 qualify, but dx 20 and dy
        // 25 do not. If no edge is reached, pullDirection stays 0 and later moves check again.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            // canScrollHorizontally(-1) being false means the child already sits at its left edge.
            if (dx > 0 && !getContent().canScrollHorizontally(-1)) {
                pullDirection = 1;
            } else if (dx < 0 && !getContent().canScrollHorizontally(1)) {
                pullDirection = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a load is shown, touches go to the child untouched and the pull state is left
        // alone.
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(ev);
        }
        // Returning true from a move takes the rest of the gesture for onTouchEvent, and the child
        // gets ACTION_CANCEL.
        return pullDirection != 0;
    }

    /**
     * Also takes the touches that no child wanted, so an empty child can still be pulled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    // Catches a pull in touches that reached this view without being intercepted,
                    // for example over an empty child.
                    detectPull(ev);
                }
                // Half the finger's way, and never back over the edge.
                float dx = ev.getX() - downX;
                // Example: with direction 1, a finger 150px to the right gives a shift of 75px,
                // and a finger back left of the down point gives 0, not a negative shift.
                float offset = pullDirection > 0 ? Math.max(0, dx) : pullDirection < 0 ? Math.min(0, dx) : 0;
                getContent().setTranslationX(offset / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is copied before the reset, so the check below still sees it.
                int direction = pullDirection;
                pullDirection = 0;
                // Compares the child's current shift, not the finger's distance; with a threshold
                // of 120px, a 75px shift springs back. Without a listener nothing starts and the
                // child always springs back.
                if (direction != 0 && Math.abs(getContent().getTranslationX()) >= threshold && listener != null) {
                    refreshing = true;
                    // The child rests at +threshold for a refresh or -threshold for a load.
                    getContent().animate().translationX(direction * threshold).start();
                    if (direction > 0) {
                        listener.onRefreshStart();
                    } else {
                        listener.onLoadStart();
                    }
                } else {
                    getContent().animate().translationX(0).start();
                }
                break;
        }
        // Always true, so the later events of the gesture keep coming here.
        return true;
    }

    /**
     * Ends a refresh or load: the child slides back into place.
     */
    public void finishRefreshing() {
        // No check on refreshing, so a call while nothing runs only animates the child back to 0.
        refreshing = false;
        getContent().animate().translationX(0).start();
    }
}
