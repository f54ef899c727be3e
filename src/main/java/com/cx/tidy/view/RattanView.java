/*
 * Paints a solid colour over one or both halves of the view, split at the middle: top and bottom
 * for orientation 1, left and right for any other value. Attributes set the colour, the
 * orientation and which halves show. setAboveShow, setBelowShow and setShows change the halves and
 * invalidate only when a value actually changed. onMeasure stores the half sizes rounded up, and
 * onDraw joins the chosen halves into one rectangle and fills it.
 */
package com.cx.tidy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import com.cx.module.photo.StyleableIds;
import com.cx.tools.log.LogHelper;

public class RattanView extends View {

	private static final String TAG = RattanView.class.getSimpleName();

	/**
	 * 画笔
	 */
	private Paint paint;

	/**
	 * Defaults to 0, which is fully transparent, when the attribute is missing.
	 */
	private int rattanColor = 0;

	private Rect eraseRect;

	private int halfHeight;

	private int halfWidth;
	/**
	 * 薄纱的方向
	 */
	private int orientation = 1;

	/**
	 * Means the top half with the vertical split and the left half with the horizontal split.
	 */
	private boolean aboveShow = false;

	private boolean belowShow = false;

	public RattanView(Context context) {
		super(context);
	}

	public RattanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public RattanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.RattanView, defStyle, 0);
		rattanColor = ta.getColor(StyleableIds.RattanView_rattanColor, 0);
		// This attribute defaults to 0, so a view without it gets the left and right split, not
		// the field's initial 1.
		orientation = ta.getInt(StyleableIds.RattanView_rattanOrientation, 0);
		setAboveShow(ta.getBoolean(StyleableIds.RattanView_aboveShow, false));
		setBelowShow(ta.getBoolean(StyleableIds.RattanView_belowShow, false));
		ta.recycle();
		initPaint();
	}

	/**
	 * 用画笔填充擦除区域
	 * 
	 * @param canvas
	 */
	private void eraseBackground(Canvas canvas) {

		if (eraseRect.isEmpty()) {

			LogHelper.logInfo(TAG, "eraseBackground,mEraseRect is Empty");

			return;
		}

		final int restoreCount = canvas.getSaveCount();
		canvas.drawRect(eraseRect, paint);
		canvas.restoreToCount(restoreCount);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {

		paint = new Paint();
		paint.setColor(rattanColor);
		eraseRect = new Rect();
	}

	private void unionVerticalRects() {

		if (isAboveShow()) {
			// Union grows the rectangle, so with both halves on it covers the whole view.
			eraseRect.union(0, 0, getWidth(), halfHeight);
		}

		if (isBelowShow()) {
			eraseRect.union(0, halfHeight, getWidth(), getHeight());

		}
	}

	private void unionHorizontalRects() {

		if (isAboveShow()) {
			eraseRect.union(0, 0, halfWidth, getHeight());
		}

		if (isBelowShow()) {
			eraseRect.union(halfWidth, 0, getWidth(), getHeight());

		}
	}

	public boolean isAboveShow() {
		return aboveShow;
	}

	public boolean setAboveShow(boolean aboveShow) {

		final boolean changed = this.aboveShow != aboveShow;

		if (changed) {
			this.aboveShow = aboveShow;
			this.invalidate();
		}

		return changed;
	}

	public boolean setShows(boolean aboveShow, boolean belowShow) {

		// A single invalidate covers a change to either flag.
		final boolean changed = this.aboveShow != aboveShow || this.belowShow != belowShow;

		if (changed) {
			this.aboveShow = aboveShow;
			this.belowShow = belowShow;
			this.invalidate();
		}

		return changed;
	}

	public boolean isBelowShow() {
		return belowShow;
	}

	/**
	 * @param belowShow
	 * @return whether value changed
	 */
	public boolean setBelowShow(boolean belowShow) {

		final boolean changed = this.belowShow != belowShow;

		if (changed) {
			this.belowShow = belowShow;
			this.invalidate();
		}

		return changed;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Nothing is drawn before the first measure, or when both halves are hidden.
		if (halfHeight <= 0 || halfWidth <= 0 || (!isAboveShow() && !isBelowShow())) {
			return;
		}

		// Cleared on each frame, so a half hidden since the last frame is not painted again.
		eraseRect.setEmpty();

		if (orientation == 1) {

			unionVerticalRects();

		} else {
			unionHorizontalRects();
		}

		eraseBackground(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Rounding up gives the extra pixel of an odd size to the first half: a height of 101
		// gives 51.
		halfHeight = (int) Math.ceil(getMeasuredHeight() / 2f);
		halfWidth = (int) Math.ceil(getMeasuredWidth() / 2f);

		LogHelper.logErrorArgs(TAG, "onMeasure,mWidthCenter=", halfWidth, ",mHeightCenter=", halfHeight);

	}
}
