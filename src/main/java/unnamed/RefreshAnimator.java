/*
 * Drives the header and footer of a pull-to-refresh layout by writing their layout-param heights
 * and shifting the target content view, reporting each step back to the RefreshView it holds.
 * During a drag, onHeaderPull and onFooterPull damp the finger distance. On release, finishHeader
 * and finishFooter either snap to the refresh height or retract. The releaseHeader, releaseFooter,
 * flingHeader and flingFooter methods animate over-scroll bounces and flings. Every animation is a
 * ValueAnimator over an int range whose update listener writes the height; header moves also
 * offset the extra head unless it is fixed, and footer moves translate the content upward.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public class RefreshAnimator {
    /**
     * DecelerateInterpolator with factor 8 maps x to 1-(1-x)^16; it is used only to damp pull
     * distances.
     */
    private DecelerateInterpolator interpolator;
    /**
     * Each of these is set when its animation starts and cleared in that animation's end callback.
     */
    private boolean headerRefreshing = false;
    private boolean headerRetracting = false;
    private boolean footerRefreshing = false;
    private boolean footerRetracting = false;
    private boolean headerFlinging = false;
    private boolean footerFlinging = false;
    private boolean headerAnimatingBack = false;
    private boolean footerAnimatingBack = false;
    private TwinklingRefreshLayout.RefreshView refreshView;

    public RefreshAnimator(TwinklingRefreshLayout.RefreshView refreshView) {
        this.refreshView = refreshView;
        interpolator = new DecelerateInterpolator(8f);
    }


    /**
     * When the extra head is fixed it stays in place while the content moves.
     */
    private void translateHeader(int dy) {
        if (!refreshView.isExtraHeadFixed()) {
            refreshView.getExtraHead().setTranslationY(dy);
        }
    }


    /**
     * Reads the layout-param height, i.e. the value last written by a pull or animation, not a
     * measured size.
     */
    private int getHeaderHeight() {
        return refreshView.getHeader().getLayoutParams().height;
    }

    private int getFooterHeight() {
        return refreshView.getFooter().getLayoutParams().height;
    }



    public void reset() {

    }

    /**
     * Example with maxHeadHeight 600: a 300px drag gives s1 0.5, an interpolator input of 0.25 and
     * s2 about 0.99, so the header becomes about 148px. A 30px drag gives s2 about 0.33 and only
     * about 5px, so short pulls resist most.
     */
    public void onHeaderPull(float dy) {
        float s1 = dy / refreshView.getMaxHeadHeight();
        float s2 = interpolator.getInterpolation(s1 / 2f);
        dy = (dy * s2) / 2f;
        // The header is first forced visible and then hidden in pure-scroll mode, so in that mode
        // only the content moves.
        if (refreshView.getHeader().getVisibility() != View.VISIBLE) {
            refreshView.getHeader().setVisibility(View.VISIBLE);
        }
        if (refreshView.isPureScrollMode()) {
            refreshView.getHeader().setVisibility(View.GONE);
        }
        refreshView.getHeader().getLayoutParams().height = (int) Math.abs(dy);
        refreshView.getHeader().requestLayout();
        // With an overlay header the content stays put and only the header grows.
        if (!refreshView.isOverlayHeader()) {
            refreshView.getTargetView().setTranslationY(dy);
            translateHeader((int) dy);
        }
        refreshView.onPullingDown(dy);
    }

    public void releaseHeader(float velocityY, int headerHeight) {
        // A bounce already in progress is not restarted.
        if (refreshView.isOverScrollingTop()) {
            return;
        }
        refreshView.beginOverScrollTop();
        headerAnimatingBack = true;
        refreshView.onOverScrollTopStarted();

        // Example: velocityY 6000 with headerHeight 100 gives a 30px peak, capped at the maximum
        // over-scroll height.
        int peakHeight = (int) Math.abs(velocityY / headerHeight / 2f);

        if (peakHeight > refreshView.getMaxOverScrollHeight()) {
            peakHeight = refreshView.getMaxOverScrollHeight();
        }

        final int bounceHeight = peakHeight;
        // A peak of 30 gets 115ms out and 230ms back. A peak of 200 gets 100+60 = 160ms out and
        // 320ms back.
        final int outDuration = peakHeight <= 50 ? 115 : ((int) (100 + 0.3d * bounceHeight));
        // bounce the header open, then back to zero in twice the time
        animateHeightWithDuration(0, bounceHeight, outDuration, headerBounceListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateHeightWithDuration(bounceHeight, 0, 2 * outDuration, headerBounceListener, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        headerAnimatingBack = false;
                        refreshView.endOverScrollTop();
                    }
                });
            }
        });
    }

    /**
     * Shared by fling, refresh and retract animations of the header.
     */
    private ValueAnimator.AnimatorUpdateListener headerHeightListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int headerHeight = (Integer) animation.getAnimatedValue();
            refreshView.getHeader().getLayoutParams().height = headerHeight;
            refreshView.getHeader().requestLayout();
            if (!refreshView.isOverlayHeader()) {
                refreshView.getTargetView().setTranslationY(headerHeight);
                translateHeader(headerHeight);
            }
            refreshView.onHeaderHeightChanged(headerHeight);
        }
    };

    public void flingHeader(int vy) {
        headerFlinging = true;
        refreshView.onHeaderFlingStarted();
        vy = Math.abs(vy);
        // Slow flings are raised to 8000 so the retract never drags out.
        if (vy < 5000) {
            vy = 8000;
        }
        int headerHeight = getHeaderHeight();
        // Example: header 200px at the floored 8000 gives 200*1000/8000 = 25, times 5 = 125ms to
        // collapse.
        int time = 5 * Math.abs(headerHeight * 1000 / vy);
        animateHeightWithDuration(headerHeight, 0, time, headerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerFlinging = false;
                refreshView.onHeaderFlingEnded();
            }
        });
    }

    /**
     * Unlike animateHeight, the caller fixes the duration here.
     */
    public void animateHeightWithDuration(int from, int to, long time, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
        animator.setDuration(time);
        animator.start();
    }

    public void animateHeight(int from, int to, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
        // Duration is one millisecond per pixel, so retracting from 150px to 0 takes 150ms.
        int time = (int) (1f * Math.abs(from - to));
        animator.setDuration(time);
        animator.start();
    }

    /**
     * Unlike the height listener, this one translates the content even with an overlay header, and
     * it hides the header when over-scroll headers are not shown.
     */
    private ValueAnimator.AnimatorUpdateListener headerBounceListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int headerHeight = (Integer) animation.getAnimatedValue();
            if (refreshView.isOverScrollHeaderShown()) {
                refreshView.getHeader().getLayoutParams().height = headerHeight;
                refreshView.getHeader().requestLayout();
            } else {
                refreshView.getHeader().setVisibility(View.GONE);
            }
            refreshView.getTargetView().setTranslationY(headerHeight);
            translateHeader(headerHeight);
            refreshView.onHeaderHeightChanged(headerHeight);

        }
    };

    /**
     * Example: with headHeight 100 and touchSlop 8, a header below 92px retracts, while 92px or
     * more snaps to 100 and refreshes.
     */
    public void finishHeader() {
        if (refreshView.isPureScrollMode() || getHeaderHeight() < (refreshView.getHeadHeight() - refreshView.getTouchSlop())) {
            animateHeaderRetract();
        } else {
            animateHeaderRefresh();
        }
    }

    /**
     * Same damping as the header but scaled by the bottom height, with a negative translation so
     * the content moves up.
     */
    public void onFooterPull(float dy) {
        float s1 = dy / refreshView.getBottomHeight();
        float s2 = interpolator.getInterpolation(s1 / 2f);
        dy = (dy * s2) / 2f;
        if (refreshView.getFooter().getVisibility() != View.VISIBLE) {
            refreshView.getFooter().setVisibility(View.VISIBLE);
        }
        if (refreshView.isPureScrollMode()) {
            refreshView.getFooter().setVisibility(View.GONE);
        }
        refreshView.getFooter().getLayoutParams().height = (int) Math.abs(dy);
        refreshView.getFooter().requestLayout();
        refreshView.getTargetView().setTranslationY(-dy);
        refreshView.onPullingUp(-dy);
    }

    public void releaseFooter(float vy, final int footerViewHeight) {
        if (refreshView.isOverScrollingBottom()) {
            return;
        }
        // This start callback runs even when auto load-more takes over below, whereas
        // beginOverScrollBottom runs only in the bounce branch.
        refreshView.onOverScrollBottomStarted();
        int peakHeight = (int) Math.abs(vy / footerViewHeight / 2f);
        if (peakHeight > refreshView.getMaxOverScrollHeight()) {
            peakHeight = refreshView.getMaxOverScrollHeight();
        }
        final int bounceHeight = peakHeight;
        final int outDuration = peakHeight <= 50 ? 115 : ((int) (100 + 0.3d * bounceHeight));

        // With auto load-more, the release starts loading directly and no bounce is animated.
        if (refreshView.isAutoLoadMore()) {
            refreshView.startLoadMore();
        } else {
            refreshView.beginOverScrollBottom();
            footerAnimatingBack = true;
            // bounce the footer open, then back to zero in twice the time
            animateHeightWithDuration(0, bounceHeight, outDuration, footerBounceListener, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateHeightWithDuration(bounceHeight, 0, 2 * outDuration, footerBounceListener, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            footerAnimatingBack = false;
                            refreshView.endOverScrollBottom();
                        }
                    });
                }
            });
        }
    }

    private ValueAnimator.AnimatorUpdateListener footerHeightListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int footerHeight = (Integer) animation.getAnimatedValue();
            refreshView.getFooter().getLayoutParams().height = footerHeight;
            refreshView.getFooter().requestLayout();
            refreshView.getTargetView().setTranslationY(-footerHeight);
            refreshView.onFooterHeightChanged(footerHeight);
        }
    };

    public void flingFooter(int vy) {
        footerFlinging = true;
        refreshView.onFooterFlingStarted();
        vy = Math.abs(vy);
        if (vy < 5000) {
            vy = 8000;
        }
        int footerHeight = getFooterHeight();
        // Example: footer 200px at 8000 gives 200*5*1000/8000 = 125ms.
        int time = footerHeight * 5 * 1000 / vy;
        animateHeightWithDuration(footerHeight, 0, time, footerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                footerFlinging = false;
                refreshView.onFooterFlingEnded();
            }
        });
    }

    private ValueAnimator.AnimatorUpdateListener footerBounceListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int footerHeight = (Integer) animation.getAnimatedValue();
            if (refreshView.isOverScrollFooterShown()) {
                refreshView.getFooter().getLayoutParams().height = footerHeight;
                refreshView.getFooter().requestLayout();
            } else {
                refreshView.getFooter().setVisibility(View.GONE);
            }
            refreshView.getTargetView().setTranslationY(-footerHeight);
            refreshView.onFooterHeightChanged(footerHeight);
        }
    };

    /**
     * Same threshold rule as finishHeader, measured against the bottom height.
     */
    public void finishFooter() {
        if (refreshView.isPureScrollMode() || getFooterHeight() < (refreshView.getBottomHeight() - refreshView.getTouchSlop())) {
            animateFooterRetract();
        } else {
            animateFooterRefresh();
        }
    }

    /**
     * The refreshing state and onRefresh are set only after the header reaches the full head
     * height.
     */
    public void animateHeaderRefresh() {
        headerRefreshing = true;
        int distance = refreshView.getHeadHeight();
        animateHeight(getHeaderHeight(), distance, headerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerRefreshing = false;
                refreshView.setRefreshing(true);
                refreshView.onRefresh();
            }
        });
    }

    public void animateHeaderRetract() {
        headerRetracting = true;
        animateHeight(getHeaderHeight(), 0, headerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerRetracting = false;
            }
        });
    }

    /**
     * Loading-more state and onLoadMore follow only once the footer has reached the bottom height.
     */
    public void animateFooterRefresh() {
        footerRefreshing = true;
        int distance = refreshView.getBottomHeight();
        animateHeight(getFooterHeight(), distance, footerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                footerRefreshing = false;
                refreshView.setLoadingMore(true);
                refreshView.onLoadMore();
            }
        });
    }

    /**
     * Retracting only collapses the footer; no loading callback is made.
     */
    public void animateFooterRetract() {
        footerRetracting = true;
        animateHeight(getFooterHeight(), 0, footerHeightListener, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                footerRetracting = false;
            }
        });
    }

}
