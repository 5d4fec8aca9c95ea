/*
 * Draws a row of page dots, one per page, with the current page's dot in the selected colour and
 * optional border lines at top and bottom. setPage stores the count, the current index and a drag
 * offset, then requests a redraw. onMeasure derives the dot size from the view height, and onDraw
 * lays out and centres the row from those values. Dots start black, with green for the selected
 * one.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenUtils;

public class IndicatorView extends View {
    /**
     * Number of dots drawn; 20 until setPage sets it.
     */
    private int pageCount = 20;
    private float dotSize;
    private float viewWidth;
    private float viewHeight;
    private int currentIndex;
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint;
    private Paint borderPaint;
    /**
     * getFirstDotLeft recomputes this from the view height at the start of every draw, so this
     * start value is replaced before use.
     */
    private float dotSpacing = viewHeight;
    /**
     * A value of -1 means no drag. Any other value draws an extra selected dot shifted from the
     * current one; the default 0 draws it exactly over the current dot.
     */
    private float pageOffset;
    private boolean hasBorder = false;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setColor(Color.BLACK);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.GREEN);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#CFCFCF"));
    }

    private float getFirstDotLeft() {
        // Spacing starts equal to the view height and is halved if the row would be wider than the
        // view. For example, height 20, dot size 12 and 5 pages give 5*12 + 4*20 = 140. In a 120
        // px view this drops to 5*12 + 4*10 = 100, so left = (120 - 100) / 2 = 10.
        dotSpacing = viewHeight;

        float totalWidth = pageCount * dotSize + (pageCount - 1) * dotSpacing;
        if (totalWidth > viewWidth) {
            dotSpacing = viewHeight / 2;
            totalWidth = pageCount * dotSize + (pageCount - 1) * dotSpacing;
        }

        // If even the halved row is wider than the view, this is negative, and the row overflows
        // both sides equally.
        return (viewWidth - totalWidth) / 2;
    }

    public int getPage() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float firstDotLeft = getFirstDotLeft();

        if (hasBorder) {
            canvas.drawLine(0, 0, viewWidth, 0, borderPaint);
            canvas.drawLine(0, viewHeight, viewWidth, viewHeight, borderPaint);
        }

        for (int i = 0; i < pageCount; i++) {
            if (i == currentIndex) {
                // The centre x of dot i is the first left edge + i * (spacing + dot size) +
                // dotSize / 2.
                canvas.drawCircle(firstDotLeft + i * dotSpacing + i * dotSize + dotSize / 2, viewHeight / 2, dotSize / 2, selectedPaint);
            } else {
                canvas.drawCircle(firstDotLeft + i * dotSpacing + i * dotSize + dotSize / 2, viewHeight / 2, dotSize / 2, normalPaint);
            }
        }

        if (pageOffset != -1.0f) {
            // pageOffset moves this dot by that fraction of one dot size, not of a full step, so
            // 0.5 shifts it half a dot to the right of the current one.
            canvas.drawCircle(firstDotLeft + currentIndex * dotSpacing + currentIndex * dotSize + pageOffset * dotSize + dotSize / 2, viewHeight / 2, dotSize / 2, selectedPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The dot diameter is the view height minus 4 dp, which leaves a 2 dp margin above and
        // below, since dots are centred vertically.
        dotSize = viewHeight - ScreenUtils.dpToPxWithContext(getContext(), 4);
    }

    public void setBorderColor(int color) {
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
    }

    public void setPage(int pageCount, int currentIndex) {
        // Passes -1 as the offset, so no extra dot is drawn.
        setPage(pageCount, currentIndex, -1);
    }

    public void setPage(int pageCount, int currentIndex, float pageOffset) {
        this.pageCount = pageCount;
        this.pageOffset = pageOffset;
        this.currentIndex = currentIndex;

        // postInvalidate may be called from threads other than the UI thread.
        postInvalidate();
    }
}
