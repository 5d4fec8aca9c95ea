/*
 * Image view kept square by measuring it with the width spec for both dimensions, so its height
 * follows its width.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because the width spec is passed as the height spec, an exact 120 px width yields a 120 px
     * height, whatever height the layout requests.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 高度width,使得高度等于宽度
         */
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
