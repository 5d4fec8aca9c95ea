/*
 * Keeps its own touch state and leaves sizing and motion to RefreshAnimator, which works through
 * the RefreshView adapter held in refreshView. onInterceptTouchEvent and detectPull choose the
 * header or the footer. onTouchEvent then passes clamped pull distances to onHeaderPull or
 * onFooterPull, and on release it calls finishHeader or finishFooter. The animator reports back
 * through setRefreshing, setLoadingMore, onRefresh and onLoadMore, which reach the listener.
 * content is set only in onFinishInflate, so the layout must be inflated with its child.
 */
package com.mivaro.beusoft.widget.vertical_refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.RefreshAnimator;
import unnamed.TwinklingRefreshListener;

/**
 * Wraps one vertically scrolling child. Pulled down at its top, a header opens above it; pulled up
 * at its bottom, a footer opens below it. RefreshAnimator sizes both and moves the child; a header
 * released at full height refreshes, a footer released at full height loads more, and each stays
 * open until finishRefreshing or finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * What RefreshAnimator reads and drives.
     */
    public interface RefreshView {
        View getHeader();

        View getFooter();

        View getExtraHead();

        boolean isExtraHeadFixed();

        /**
         * The child that moves with the header and footer.
         */
        View getTargetView();

        float getMaxHeadHeight();

        int getHeadHeight();

        int getBottomHeight();

        int getMaxOverScrollHeight();

        int getTouchSlop();

        boolean isPureScrollMode();

        boolean isOverlayHeader();

        boolean isAutoLoadMore();

        boolean isOverScrollHeaderShown();

        boolean isOverScrollFooterShown();

        boolean isOverScrollingTop();

        boolean isOverScrollingBottom();

        void beginOverScrollTop();

        void endOverScrollTop();

        void onOverScrollTopStarted();

        void beginOverScrollBottom();

        void endOverScrollBottom();

        void onOverScrollBottomStarted();

        void onPullingDown(float dy);

        void onPullingUp(float dy);

        void onHeaderHeightChanged(int height);

        void onFooterHeightChanged(int height);

        void onHeaderFlingStarted();

        void onHeaderFlingEnded();

        void onFooterFlingStarted();

        void onFooterFlingEnded();

        void setRefreshing(boolean refreshing);

        void setLoadingMore(boolean loadingMore);

        void onRefresh();

        void onLoadMore();

        void startLoadMore();
    }

    /**
     * Created last in the constructor, so header, footer, headHeight and maxHeadHeight are already
     * set whenever the adapter is asked for them.
     */
    private final RefreshAnimator animator;
    private final int touchSlop;
    /**
     * 60dp in pixels; the adapter also returns it as the bottom height and the maximum over-scroll
     * height, and onTouchEvent caps footer pulls at twice this value.
     */
    private final int headHeight;
    /**
     * Two and a half head heights; example at density 3: a headHeight of 180px gives 450px, and
     * header pulls are capped at 900px.
     */
    private final int maxHeadHeight;
    private final FrameLayout header;
    private final FrameLayout footer;
    /**
     * Taken from the first child in onFinishInflate and null until then; detectPull and the
     * adapter's target both depend on it.
     */
    private View content;
    private TwinklingRefreshListener listener;
    /**
     * When false, detectPull never chooses the footer, so only a refresh can start.
     */
    private boolean enableLoadmore = true;
    /**
     * One flag answers both the header and the footer question, so setOverScrollRefreshShow
     * changes both together.
     */
    private boolean overScrollRefreshShow = true;
    /**
     * The animator sets these two through setRefreshing and setLoadingMore, and the finish methods
     * clear them; while either is true, both touch handlers step aside.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Kept only for the animator, which sets and clears them through the begin and end over-scroll
     * calls and reads them back.
     */
    private boolean overScrollingTop;
    private boolean overScrollingBottom;
    private float downX;
    private float downY;
    /**
     * 1 while the header is pulled open, -1 while the footer is, 0 otherwise.
     */
    private int pullDirection;

    /**
     * Adapter the animator works through. It answers from this layout's fields, gives fixed
     * answers for the modes this layout does not use, and leaves the progress callbacks empty.
     */
    private final RefreshView refreshView = new RefreshView() {
        @Override
        public View getHeader() {
            return header;
        }

        @Override
        public View getFooter() {
            return footer;
        }

        @Override
        public View getExtraHead() {
            return null;
        }

        @Override
        public boolean isExtraHeadFixed() {
            // There is no extra head to move.
            return true;
        }

        @Override
        public View getTargetView() {
            return content;
        }

        @Override
        public float getMaxHeadHeight() {
            return maxHeadHeight;
        }

        @Override
        public int getHeadHeight() {
            return headHeight;
        }

        @Override
        public int getBottomHeight() {
            // Footer height and maximum over-scroll height reuse headHeight, so all three come out
            // as the same 60dp value.
            return headHeight;
        }

        @Override
        public int getMaxOverScrollHeight() {
            return headHeight;
        }

        @Override
        public int getTouchSlop() {
            return touchSlop;
        }

        @Override
        public boolean isPureScrollMode() {
            // Fixed answers: no pure-scroll mode, no header drawn over the content, and no
            // automatic load-more.
            return false;
        }

        @Override
        public boolean isOverlayHeader() {
            return false;
        }

        @Override
        public boolean isAutoLoadMore() {
            return false;
        }

        @Override
        public boolean isOverScrollHeaderShown() {
            // The header and footer both read the same flag.
            return overScrollRefreshShow;
        }

        @Override
        public boolean isOverScrollFooterShown() {
            return overScrollRefreshShow;
        }

        @Override
        public boolean isOverScrollingTop() {
            return overScrollingTop;
        }

        @Override
        public boolean isOverScrollingBottom() {
            return overScrollingBottom;
        }

        @Override
        public void beginOverScrollTop() {
            overScrollingTop = true;
        }

        @Override
        public void endOverScrollTop() {
            overScrollingTop = false;
        }

        // The started, pulling, height-change and fling callbacks do nothing in this layout.
        @Override
        public void onOverScrollTopStarted() {
        }

        @Override
        public void beginOverScrollBottom() {
            overScrollingBottom = true;
        }

        @Override
        public void endOverScrollBottom() {
            overScrollingBottom = false;
        }

        @Override
        public void onOverScrollBottomStarted() {
        }

        @Override
        public void onPullingDown(float dy) {
        }

        @Override
        public void onPullingUp(float dy) {
        }

        @Override
        public void onHeaderHeightChanged(int height) {
        }

        @Override
        public void onFooterHeightChanged(int height) {
        }

        @Override
        public void onHeaderFlingStarted() {
        }

        @Override
        public void onHeaderFlingEnded() {
        }

        @Override
        public void onFooterFlingStarted() {
        }

        @Override
        public void onFooterFlingEnded() {
        }

        @Override
        public void setRefreshing(boolean refreshing) {
            // Qualified with the outer class because the parameter has the same name; without it,
            // the assignment would change only the parameter.
            TwinklingRefreshLayout.this.refreshing = refreshing;
        }

        @Override
        public void setLoadingMore(boolean loadingMore) {
            TwinklingRefreshLayout.this.loadingMore = loadingMore;
        }

        @Override
        public void onRefresh() {
            // With no listener set, nobody is notified, and the open header stays until
            // finishRefreshing is called.
            if (listener != null) {
                listener.onRefresh(TwinklingRefreshLayout.this);
            }
        }

        @Override
        public void onLoadMore() {
            if (listener != null) {
                // As with onRefresh, a missing listener leaves the footer open until
                // finishLoadmore is called.
                listener.onLoadMore(TwinklingRefreshLayout.this);
            }
        }

        @Override
        public void startLoadMore() {
            animator.animateFooterRefresh();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        // Multiplies before dividing so that integer division loses less; example: 181px gives 905
        // / 2 = 452.
        maxHeadHeight = headHeight * 5 / 2;
        // Both strips start at height 0; TOP and BOTTOM gravity keep them on the layout's edges as
        // the animator sizes them.
        header = createIndicator(context, Gravity.TOP);
        footer = createIndicator(context, Gravity.BOTTOM);
        animator = new RefreshAnimator(refreshView);
    }

    /**
     * A strip of zero height holding a small spinner.
     */
    private FrameLayout createIndicator(Context context, int gravity) {
        FrameLayout indicator = new FrameLayout(context);
        // Zero height keeps the strip out of sight until it is given a height, while the spinner
        // keeps its own size in the centre.
        indicator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, gravity));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        indicator.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return indicator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the strips are added, so index 0 is the inflated child; the strips come
        // after it and are drawn over it.
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(TwinklingRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * Whether the header and footer show while the content bounces past its ends.
     */
    public void setOverScrollRefreshShow(boolean show) {
        this.overScrollRefreshShow = show;
    }

    /**
     * Closes the header of a running refresh.
     */
    public void finishRefreshing() {
        // The guard makes a repeat call, or a call with no refresh running, do nothing. refreshing
        // is cleared before the retract starts, so touches are handled again at once.
        if (refreshing) {
            refreshing = false;
            animator.animateHeaderRetract();
        }
    }

    /**
     * Closes the footer of a running load-more.
     */
    public void finishLoadmore() {
        if (loadingMore) {
            loadingMore = false;
            // Same guard and order as finishRefreshing, for the footer.
            animator.animateFooterRetract();
        }
    }

    /**
     * Starts a pull once the finger has moved vertically past the touch slop towards an end the
     * child cannot scroll beyond.
     */
    private void detectPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // The vertical move must beat both the slop and the horizontal move; with a slop of 24, dy
        // 30 and dx 10 qualify.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
            if (dy > 0 && !content.canScrollVertically(-1)) {
                pullDirection = 1;
            } else if (dy < 0 && enableLoadmore && !content.canScrollVertically(1)) {
                pullDirection = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, no pull starts and events reach the child untouched.
        if (refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(ev);
        }
        // Returning true from a move takes the gesture from the child, which gets ACTION_CANCEL,
        // and later events come to onTouchEvent.
        return pullDirection != 0;
    }

    /**
     * Also takes the touches that no child wanted, so an empty child can still be pulled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            // Left to FrameLayout, so a second pull cannot begin while one is running.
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
                // The animator damps the pull over twice its max height and no further.
                float dy = ev.getY() - downY;
                if (pullDirection > 0) {
                    // Only movement toward the open side counts. Example with a maxHeadHeight of
                    // 450px: a finger 1000px down passes 900, and 50px up from the down point
                    // passes 0.
                    animator.onHeaderPull(Math.min(2 * maxHeadHeight, Math.max(0, dy)));
                } else if (pullDirection < 0) {
                    // The upward move is made positive and capped at twice headHeight; with a
                    // headHeight of 180px, dy -500 passes 360.
                    animator.onFooterPull(Math.min(2 * headHeight, Math.max(0, -dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection > 0) {
                    // A cancel is treated like a release: either way, the animator is told that
                    // the header or footer pull has ended.
                    animator.finishHeader();
                } else if (pullDirection < 0) {
                    animator.finishFooter();
                }
                // Reset after the finish call, so the next gesture starts with no direction until
                // detectPull picks one.
                pullDirection = 0;
                break;
        }
        // Always true, so the rest of the gesture keeps coming here.
        return true;
    }
}
