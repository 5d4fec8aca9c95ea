/*
 * Image view that draws a filled circular badge with short text in its top-right corner, over the
 * image. onMeasure records the width that onDraw uses to place the badge. The badge is drawn while
 * showBadge is set and content is non-null, and setShowBadge redraws at once.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mivaro.beusoft.sc.R;

public class BadgeImageView extends AppCompatImageView {

    private Paint badgePaint = new Paint();
    private Paint textPaint = new Paint();
    private boolean showBadge = true;
    private String content = "新";
    /**
     * Reused on each draw to receive the measured bounds of the badge text.
     */
    Rect textBounds = new Rect();
    private int viewWidth;
    private int badgeRadius;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        badgePaint.setColor(getResources().getColor(R.color.colorAccent));
        badgePaint.setAntiAlias(true);

        textPaint.setColor(getResources().getColor(R.color.white));
        // The size is in raw pixels, not scaled for density.
        textPaint.setTextSize(10);
        textPaint.setAntiAlias(true);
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
            textPaint.getTextBounds(getContent(), 0, getContent().length(), textBounds);
            // The radius is the largest of the text width, the text height and 10 px. For example,
            // text 9 by 11 px gives 11, so the circle is at least 20 px across.
            badgeRadius = Math.max(textBounds.width(), Math.max(textBounds.height(), 10));
            // The centre sits one radius in from the right edge and one radius down from the top,
            // so the circle touches both edges.
            canvas.drawCircle(viewWidth - badgeRadius, badgeRadius, badgeRadius, badgePaint);
            // Centres the text in the circle's bounding square. With width 80, radius 11 and text
            // 9 by 11: x = 80 - 22 + (22 - 9) / 2 = 64, and baseline y = (22 + 11) / 2 = 16.
            canvas.drawText(content, viewWidth - badgeRadius * 2 + (badgeRadius * 2 - textBounds.width()) / 2, (badgeRadius * 2 + textBounds.height()) / 2, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stored after super measures, so onDraw reads the final width.
        viewWidth = getMeasuredWidth();
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
        invalidate();
    }
}
