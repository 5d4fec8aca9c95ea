/*
 * Draws a single horizontal dashed line across the view's width, with no background. The
 * constructor reads the line colour from the DottedLine styleable and builds a dashed stroke paint
 * one dp thick. onMeasure fixes the height to that thickness and creates the path that onDraw
 * strokes.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.beusoft.sc.R;

/**
 * 功能:没有背景的虚线
 */
public class DottedLine extends View {

	private int lineColor;
	private float measuredWidth;
	private int strokeWidth;
	Path path;
	private Paint paint;


	public DottedLine(Context context) {
		this(context, null);
	}

	public DottedLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DottedLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DottedLine, defStyle, 0);
		lineColor = typedArray.getColor(R.styleable.DottedLine_lineColor, getResources().getColor(R.color.color_line));
		typedArray.recycle();
		// One dp in pixels, rounded to nearest, so density 2.75 gives 3. This value is also the
		// view's height.
		strokeWidth = (int) (getResources().getDisplayMetrics().density * 1 + 0.5f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.STROKE); //虚线的风格是按照这个style来的.
		// Dashes are 10 px on and 5 px off, starting 1 px into the pattern.
		paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 1));
		paint.setStrokeWidth(strokeWidth);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the parent's spec; the height is always the stroke width, whatever
		// height is requested.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				strokeWidth);
		measuredWidth = getMeasuredWidth();
		// The path is built once, on the first measure, from the width measured then, and runs
		// along y 0.
		if (path == null) {
			path = new Path();
			path.moveTo(0, 0);
			path.lineTo(measuredWidth, 0);
		}
	}


}
