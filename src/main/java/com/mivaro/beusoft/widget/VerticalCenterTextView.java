/*
 * Draws its text vertically, one character per row, centred horizontally, and wraps into more
 * columns when the height cannot hold every character. onMeasure computes how many characters fit
 * in a column and, unless the width is exact, sizes the width to the columns needed. onDraw then
 * picks single or multi-column drawing from that count. Every character is placed using the size
 * of one sample glyph under a monospace typeface, and columns fill from right to left.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mivaro.beusoft.sc.R;

/**
 * 纵向居中显示的文字，只有在竖向中才生效
 */
public class VerticalCenterTextView extends AppCompatTextView {
    /**
     * Gap in pixels between characters in a column; columnSpacing is the gap between columns.
     */
    private int charSpacing = 10;
    private int columnSpacing = 20;
    private String content;
    private boolean centerVertically;
    private int charWidth;
    private int charHeight;
    private int charsPerColumn;
    private boolean multiColumn;
    private int viewWidth;
    private int viewHeight;

    public VerticalCenterTextView(Context context) {
        this(context, null);
    }

    public VerticalCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalCenterTextView, defStyleAttr, 0);
        // By default the column is centred vertically; when false, the text starts at the top.
        centerVertically = typedArray.getBoolean(R.styleable.VerticalCenterTextView_centerVertical, true);
        typedArray.recycle();

        // Set before the sample glyph is measured, whose bounds then serve as the cell size for
        // every character.
        setTypeface(Typeface.MONOSPACE);

        Rect rect = new Rect();
        // Measured once with this view's paint, so later text size changes do not update charWidth
        // and charHeight.
        getPaint().getTextBounds("\u5914", 0, 1, rect);
        charWidth = rect.width();
        charHeight = rect.height();
    }

    private void drawSingleColumn(Canvas canvas) {
        this.content = getContent();
        int length = this.content.length();
        if (length > 0) {
            int left = (viewWidth - charWidth) / 2;
            int realHeight = length * charHeight + (length - 1) * charSpacing;
            // drawText positions by baseline, so the first row's baseline is one glyph height
            // down, which puts the glyph's top near y 0.
            int top = charHeight;
            if (centerVertically) {
                // Adds half the spare height. For example, a 300 px view with 5 characters of
                // height 20 and spacing 10 uses 5*20 + 4*10 = 140, so top = 20 + (300 - 140) / 2 =
                // 100.
                top = top + (viewHeight - realHeight) / 2;
            }

            for (int i = 0; i < length; i++) {
                canvas.drawText(String.valueOf(this.content.charAt(i)), left, top + i * (charHeight + charSpacing), getPaint());
            }
        }
    }

    private void drawMultiColumn(Canvas canvas) {
        this.content = getContent();
        int length = this.content.length();
        if (length > 0) {
            // Ceiling division, so 10 characters at 4 per column give 3 columns.
            int columnCount = (length + charsPerColumn - 1) / charsPerColumn;
            int realWidth = columnCount * charWidth + (columnCount - 1) * columnSpacing;
            // This is the x of the right-most column, chosen so the block of columns is centred.
            // For example, width 200 and 3 columns of 20 with spacing 20 give realWidth 100 and
            // left = 100 + 50 - 20 = 130, so the columns sit at 130, 90 and 50.
            int left = realWidth + (viewWidth - realWidth) / 2 - charWidth;
            int top = charHeight;
            int column, row;

            for (int i = 0; i < length; i++) {
                // Character i goes to column i / charsPerColumn, counted from the right, and to
                // row i % charsPerColumn. Each column therefore fills top to bottom before the
                // next one to its left.
                column = i / charsPerColumn;
                row = i % charsPerColumn;
                canvas.drawText(String.valueOf(this.content.charAt(i)), left - column * (charWidth + columnSpacing), top + row * (charHeight + charSpacing), getPaint());
            }
        }
    }

    public String getContent() {
        // Null and empty text both give "", so callers always get a non-null string.
        return TextUtils.isEmpty(getText()) ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses charsPerColumn from the last measure. super.onDraw is not called, so TextView's
        // normal text rendering never appears.
        multiColumn = getContent().length() > charsPerColumn; // 两行
        if (!multiColumn) {
            drawSingleColumn(canvas);
        } else {
            drawMultiColumn(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Number of characters that fit in the height: (h + s) / (c + s). For h 200, c 20, s 10
        // that is 210 / 30 = 7. A column holds at least one, also in a height below one glyph.
        charsPerColumn = Math.max(1, (viewHeight + charSpacing) / (charHeight + charSpacing));

        // With an exact width the parent's size is kept. Otherwise the width shrinks to fit the
        // text: one glyph wide for a single column, or all columns plus their gaps.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int length = getContent().length();

            multiColumn = length > charsPerColumn;
            if (multiColumn) {
                int columnCount = (length + charsPerColumn - 1) / charsPerColumn;
                int realWidth = columnCount * charWidth + (columnCount - 1) * columnSpacing;
                viewWidth = realWidth;
                // The height stays as super measured it.
                setMeasuredDimension(viewWidth, viewHeight);
            } else {
                viewWidth = charWidth;
                setMeasuredDimension(viewWidth, viewHeight);
            }
        }
    }
}
