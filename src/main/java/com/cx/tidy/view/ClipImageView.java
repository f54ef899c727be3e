/*
 * Draws a bitmap scaled to fill the view's width and then cut or enlarged to fit its height, with
 * an optional zoom on top. setImageBitmap stores the source and marks the crop stale, and
 * onMeasure does the same when the size changes. onDraw rebuilds the crop lazily through
 * cropBitmap before drawing it. setScale keeps a draw matrix that zooms about the view centre and
 * is applied to the cropped bitmap on each draw.
 */
package com.cx.tidy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClipImageView extends ImageView {

	private int viewWidth;
	private int viewHeight;
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Upper limit for the zoom in setScale; the lower limit is 1.
	 */
	private float maxScale = 1.3f;

	/**
	 * Set whenever the source or the view size changes; cropBitmap clears it after rebuilding
	 * croppedBitmap.
	 */
	private boolean needsCrop;
	private Bitmap sourceBitmap;
	private Bitmap croppedBitmap;

	private Matrix baseMatrix;
	private Matrix drawMatrix;
	private Matrix scaleMatrix;

	private Context context;

	/**
	 * Scratch buffer for reading scaleMatrix; index 0 holds the x scale.
	 */
	float[] matrixValues = new float[9];
	private int locationY;

	public ClipImageView(Context context) {
		super(context);
		init(context);

	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void cropBitmap() {
		if (!needsCrop)
			return;

		// The old crop is recycled unless it is the source itself, which createBitmap can return
		// when nothing needs to change.
		if (croppedBitmap != null) {
			if (croppedBitmap != sourceBitmap && !croppedBitmap.isRecycled()) {
				croppedBitmap.recycle();
			}

			croppedBitmap = null;
		}

		baseMatrix = new Matrix();

		// Falls back to the measured size when onMeasure has not stored one yet.
		if (viewWidth <= 0) {
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
		}

		int x = bitmapWidth;
		int y = bitmapHeight;

		if (viewHeight <= y) {
			int clippedHeight = viewHeight;
		}

		if (viewWidth <= x) {
			int clippedWidth = viewWidth;
		}

		// The first pass fits the width: a 1000x1500 bitmap in a 500x600 view scales by 0.5 to
		// 500x750.
		float scale = (float) viewWidth / (float) x;
		baseMatrix.postScale(scale, scale);
		croppedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, x, y, baseMatrix, true);

		x = croppedBitmap.getWidth();
		y = croppedBitmap.getHeight();

		// Taller than the view: the top rows are kept, so 500x750 is cut to 500x600.
		if (viewHeight < y) {
			// image higher than view
			y = (viewHeight <= y ? viewHeight : y);
			x = (viewWidth > x ? viewWidth : x);

			croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, x, y);
		} else if (viewHeight > y) {
			// image lower than view

			float height = (float) viewHeight / (float) y;
			// Shorter than the view: the bitmap is scaled up again until the height fills, so
			// 500x300 in a 500x600 view doubles to 1000x600.
			baseMatrix = new Matrix();
			baseMatrix.postScale(height, height);
			croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, x, y, baseMatrix, true);

			x = croppedBitmap.getWidth();
			y = croppedBitmap.getHeight();

			// The extra width is trimmed evenly from both sides: a width of 1000 gives a crop of
			// 250, which keeps the middle 500 columns.
			if (x > viewWidth) {
				int crop = (x - viewWidth) / 2;
				if (crop > 0)
					croppedBitmap = Bitmap.createBitmap(croppedBitmap, crop, 0, viewWidth, y);
			}
		}

		needsCrop = false;
	}

	public void init(Context context) {
		if (!isInEditMode()) {
			this.context = context;
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {

		// Nothing is drawn without a usable source bitmap of nonzero size.
		if (sourceBitmap == null || sourceBitmap.isRecycled() || bitmapWidth == 0 || bitmapHeight == 0)
			return;

		// A missing or recycled crop forces a rebuild even when nothing else changed.
		if (croppedBitmap == null || croppedBitmap.isRecycled()) {
			needsCrop = true;
		}

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.save();

		cropBitmap();

		if (drawMatrix != null) {
			canvas.drawBitmap(croppedBitmap, drawMatrix, null);
		} else {
			canvas.drawBitmap(croppedBitmap, 0, 0, null);
		}

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only a change in the spec sizes marks the crop stale, so repeated measures at the same
		// size keep the current crop.
		if (MeasureSpec.getSize(widthMeasureSpec) != viewWidth || MeasureSpec.getSize(heightMeasureSpec) != viewHeight)
			needsCrop = true;
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		int[] location = new int[2];
		getLocationInWindow(location);

		locationY = location[1];

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);

		// Drops a crop that is the old source itself, so the next cropBitmap, which compares
		// against the new source, does not recycle it.
		if (croppedBitmap == sourceBitmap)
			croppedBitmap = null;

		if (bitmap == null || bitmap.isRecycled()) {
			sourceBitmap = null;
			return;
		}

		sourceBitmap = bitmap;
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();
		needsCrop = true;
	}

	public void setScale(float scale) {

		if (scaleMatrix == null)
			scaleMatrix = new Matrix();

		if (drawMatrix == null)
			drawMatrix = new Matrix();

		// Each candidate starts from the current zoom, so calls compound: two calls with 1.1 give
		// 1.21.
		scaleMatrix.set(drawMatrix);

		if (scale != 0.0f) {

			// The zoom pivots on the view centre.
			scaleMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);

			scaleMatrix.getValues(matrixValues);

			// Any zoom outside 1 to maxScale is rejected, and the current matrix stays as it is.
			if (matrixValues[0] > maxScale || matrixValues[0] < 1.0f) {
				return;
			}
			drawMatrix.set(scaleMatrix);
		} else {
			// A scale of 0 removes the zoom, and onDraw then draws the crop at the origin.
			drawMatrix = null;
		}

		invalidate();
	}
}
