/*
 * Text view that draws a filled accent-coloured dot, centred at its top edge, over its normal text
 * while a badge is shown. setBadge maps a count to a content string, and setContent turns the
 * badge on or off by whether that string is non-null. The dot itself carries no text. onMeasure
 * supplies the width that onDraw uses to centre the dot.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.beusoft.sc.R;

import unnamed.ScreenUtils;

public class DotTextView extends TextView {

    private Paint badgePaint = new Paint();
    private Paint textPaint = new Paint();
    private boolean showBadge = true;
    private String content = "0";
    Rect textBounds = new Rect();
    private int viewWidth;
    private int viewHeight;
    private int radius;

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        badgePaint.setColor(getResources().getColor(R.color.colorAccent));
        badgePaint.setAntiAlias(true);

        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(10);
        textPaint.setAntiAlias(true);
        // The dot's radius is 7 dp converted to pixels. It is also the distance of the dot's
        // centre from the top, so the dot touches the top edge.
        radius = ScreenUtils.dpToPxWithContext(context,7);
    }

    public boolean shouldShowBadge() {
        return showBadge && content != null;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (shouldShowBadge()) {
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);

            // The dot is centred at half the measured width, so a 100 px wide view puts its centre
            // at x 50.
            canvas.drawCircle(viewWidth/2,radius,radius,badgePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setBadge(int count) {
        // Counts of 10 or more show "...", counts 1 to 9 show the digit, and 0 or negative clear
        // the content, which hides the dot.
        if (count >= 10) {
            setContent("...");
        } else if (count > 0) {
            setContent(String.valueOf(count));
        } else {
            setContent(null);
        }
        // setContent does not redraw by itself, so the redraw happens here; direct calls to
        // setContent or setShowBadge need their own invalidate.
        invalidate();
    }

    public void setContent(String content) {
        this.content = content;
        setShowBadge(this.content != null);
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
