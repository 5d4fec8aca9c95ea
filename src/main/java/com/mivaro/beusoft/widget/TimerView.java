/*
 * Draws a circular timer: an optional grey ring, an optional progress arc starting at the top, and
 * the progress value followed by a double-quote sign, centred in the circle. onMeasure uses the
 * width spec for both sides, so the view is square. The ring, arc and text are all placed from the
 * measured width and the left padding. initPaints sets the colours from resources, and the setters
 * can replace them. Progress is clamped to duration whenever the text is built.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.beusoft.sc.R;

import unnamed.ScreenUtils;

public class TimerView extends View {
    private Paint borderPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private int borderColor;
    private int progressColor;
    private int textColor;

    private boolean hasBorder = true;
    private boolean showProgress = false;

    /**
     * Reused on each draw: textBounds receives the text's measured size, and arcBounds holds the
     * square the arc is drawn in.
     */
    Rect textBounds = new Rect();
    RectF arcBounds = new RectF();

    private int duration=60; // 总时间秒
    private int progress=0; // 当前时间显示

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        textColor = getResources().getColor(R.color.text_blue);
        borderColor = getResources().getColor(R.color.text_grey);
        progressColor = getResources().getColor(R.color.text_blue);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Width 5 is in raw pixels; the same holds for the progress stroke and the 22 px text
        // size.
        borderPaint.setStrokeWidth(5);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(5);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(22);
    }

    private int getRadius() {
        // Uses the left padding for both sides, so width 200 and left padding 20 give (200 - 40) /
        // 2 = 80; the right padding is not read.
        return (getMeasuredWidth() - getPaddingLeft() * 2) / 2;
    }

    private String getText() {
        // Clamps the stored progress itself, so a value above duration is reset when the text is
        // built. For example, progress 75 with duration 60 becomes 60 and shows 60".
        if (progress>duration)
            progress=duration;

        return progress + "\"";
    }

    // 总时间
    public int getDuration() {
        return duration;
    }

    public float getSweepAngle() {
        // Progress as a share of a full turn: 15 of 60 seconds gives 90 degrees. A zero duration
        // gives 0 instead of dividing by zero.
        return duration == 0 ? 0 : 360.0f * progress / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();

        if (hasBorder) {
            // The centre is half the width on both axes, which holds because the view is square.
            canvas.drawCircle(measuredWidth / 2, measuredWidth / 2, getRadius(), borderPaint);
        }
        if (showProgress) {
            arcBounds.set(getPaddingLeft(), getPaddingLeft(), measuredWidth - getPaddingLeft(), measuredWidth - getPaddingLeft());
            // Starts at -90 degrees, the top, and sweeps clockwise by the progress angle.
            canvas.drawArc(arcBounds, -90, getSweepAngle(), false, progressPaint);
        }

        textPaint.getTextBounds(getText(), 0, getText().length(), textBounds);
        // Centres the text with x = (width - text width) / 2 and baseline y = (width + text
        // height) / 2. For example, width 200 and text 30 by 16 give x 85 and y 108.
        canvas.drawText(getText(), (measuredWidth - textBounds.width()) / 2, (textBounds.height() + measuredWidth) / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured with the width spec, which keeps the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
    }

    public void setDuration(int duration) {
        // Does not redraw; the new value shows on the next draw, and the colour setters below
        // behave the same way.
        this.duration = duration;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(int size) {
        // Converts the size from sp to pixels, unlike the 22 px set in initPaints.
        textPaint.setTextSize(ScreenUtils.spToPx(size));
    }
}
