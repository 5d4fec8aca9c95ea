/*
 * Draws a list of strings as a turning wheel and reports which row sits in the middle. All state
 * is one pixel offset. Drags change it directly through the gesture detector. Flings and settling
 * hand it to the OverScroller, and computeScroll copies it back each frame. The flinging flag
 * keeps settle from running while a fling is still moving, and computeScroll settles once the
 * fling ends. onDraw places every row from that offset alone, so any change to it only needs an
 * invalidate.
 */
package com.mivaro.beusoft.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings. Five rows show at a time; the middle one is the selection and is drawn in
 * the centre colour. Dragging or flinging turns the wheel, which always comes to rest on a row.
 */
public class LoopView extends View {

    /**
     * Also the measured height in rows: five rows make the wanted height in onMeasure.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final float rowHeight;
    private List<String> items = new ArrayList<>();
    private int centerTextColor = Color.BLACK;
    private int outerTextColor = Color.GRAY;
    /**
     * How far the wheel has turned, in pixels: row i is in the middle at i * rowHeight.
     */
    private int offset;
    private boolean flinging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Row pitch follows the text size. For example, 18sp at a density of 2 gives 36px text and
        // a 79.2px row.
        rowHeight = paint.getTextSize() * 2.2f;
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or settle at once, so the finger takes over from the
                // current offset.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which brings later rows to the
                // middle. The result is clamped to 0..getMaxOffset().
                offset = Math.max(0, Math.min(getMaxOffset(), offset + (int) distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                // The velocity is negated so an upward fling (negative velocityY) raises the
                // offset. The fling's range is the same 0..getMaxOffset() clamp as a drag.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, getMaxOffset());
                invalidate();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        // Jumps straight to the row with no animation. This is the same pixel value settle would
        // aim for.
        offset = (int) (position * rowHeight);
        invalidate();
    }

    /**
     * The index of the row in the middle.
     */
    public int getSelectedItem() {
        // Rounds to the nearest row, then clamps to the list. With a 79.2px row, offset 120 gives
        // 1.515, which rounds to 2. An empty list gives 0.
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / rowHeight)));
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        invalidate();
    }

    private int getMaxOffset() {
        // The last row's offset. It is 0 for zero or one item.
        return (int) (Math.max(0, items.size() - 1) * rowHeight);
    }

    /**
     * Turns the wheel the short way to the nearest row.
     */
    private void settle() {
        // With a 79.2px row and offset 120 the target is (int)(2 * 79.2) = 158, so the scroller
        // animates +38px.
        int target = (int) (getSelectedItem() * rowHeight);
        scroller.startScroll(0, offset, 0, target - offset);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release that started a fling is left to the fling. computeScroll settles it once it
        // stops. Any other release snaps to a row here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Either a fling or a settle scroll is running. Its current position becomes the offset,
        // and the next frame is requested.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            // Runs once when a fling has finished. The flag is cleared first, so the settle scroll
            // that follows does not trigger another settle when it ends.
            flinging = false;
            settle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Puts the text's vertical middle on the row's middle.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Row i sits i rows below the middle, moved up by the offset. At offset 0, row 0 is
            // centred.
            float y = centerY + i * rowHeight - offset;
            // Rows more than a row outside the view are skipped. One row of slack lets partly
            // visible rows still draw.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            // Only the row within half a row of the middle takes the centre colour.
            paint.setColor(Math.abs(y - centerY) < rowHeight / 2 ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, paint);
        }
    }
}
