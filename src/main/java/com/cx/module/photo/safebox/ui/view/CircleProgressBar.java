/*
 * Draws a stroked arc starting at the top of a circle whose sweep is progress over maxProgress of
 * 360 degrees. Stroke width and colour come from the CircleProgressBar styled attributes, and
 * setProgress clamps its input to the range 0 to maxProgress before calling postInvalidate, which
 * lets callers on other threads request a redraw.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cx.module.photo.StyleableIds;

public class CircleProgressBar extends View {

	/**
	 * 构造函数
	 */
	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar);
		barWidth = typedArray.getDimension(StyleableIds.CircleProgressBar_circleBarWidth, 0.0f);
		barColor = typedArray.getColor(StyleableIds.CircleProgressBar_circleBarColor, 696303);
		typedArray.recycle();
		paint = new Paint();
	}

	/**
	 * 得到最大进度
	 *
	 * @return the maxProgress
	 */
	public int getMaxProgress() {
		return maxProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		{
			final int cx = getWidth() / 2;
			// Only the width is used: the circle fills the top width-by-width square, inset by
			// half the stroke so the stroke stays inside the view.
			final int r = (int) (cx - barWidth / 2);
			paint.setStrokeWidth(barWidth);
			paint.setColor(barColor);
			final RectF area = new RectF(cx - r, cx - r, cx + r, cx + r);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			// Integer math truncates the sweep: progress 33 of 100 gives 11880 / 100 = 118
			// degrees; -90 starts the arc at twelve o'clock, going clockwise.
			canvas.drawArc(area, -90, progress * 360 / maxProgress, false, paint);
		}
	}

	/**
	 * 设置最大进度
	 *
	 * @param maxProgress
	 *            the maxProgress to set
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * 设置进度
	 *
	 * @param progress
	 *            the progress to set
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {
			this.progress = progress;
			postInvalidate();
		}
	}

	private float barWidth;
	private int barColor;
	Paint paint;

	private int maxProgress = 100;

	private int progress = 0;
}
