/*
 * Draws a circular progress ring in layers: a faint full circle, then an arc running clockwise
 * from the top in proportion to the progress, then a state image in the centre. In text mode it
 * also draws the percentage below the ring. onMeasure computes the centre, radius and arc bounds.
 * layoutWithText and layoutWithoutText compute them again, read the measured size, and also switch
 * the text mode. setProgress hands the value to progressModel, which every draw reads. showStasis,
 * showRunning and showInstall choose the centre image.
 */
package com.cx.tidy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.StyleableIds;
import com.cx.tools.log.LogHelper;

public class JProgressBar extends View {

	/**
	 * stasis is set by showStasis, by showInstall and when progress reaches 100; running is set
	 * only by showRunning.
	 */
	public enum ProgressState {
		stasis, running
	}

	private int progressColor;
	private int secondProgressColor;
	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;
	private int radius;
	private RectF arcRect;
	private Bitmap stasisBitmap;
	private Bitmap runningBitmap;
	private Bitmap installBitmap;
	/**
	 * Size of the stasis image, used to centre whichever image is shown when text mode is off.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private int strokeWidth;
	/**
	 * Vertical room reserved below the ring for the percent text in text mode.
	 */
	private int textMargin;
	private int textSize;
	private boolean drawText;
	private ScoreModel progressModel;
	/**
	 * Subtracted from the measured width before centring, so the ring sits half of it left of the
	 * view's centre.
	 */
	private int padding;

	/**
	 * Reused on each draw and reset first, so translations do not pile up across frames.
	 */
	private final Matrix matrix = new Matrix();
	private Bitmap currentBitmap = null;
	protected ProgressState state = ProgressState.stasis;

	public JProgressBar(Context context) {
		super(context);
		init(null);
	}

	public JProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public JProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void drawBitmap(Canvas canvas) {

		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setStrokeWidth(1);
		paint.setAlpha(255);

		canvas.save();
		matrix.reset();

		// With text on, the current image's own size centres it; with text off, the stored stasis
		// size is used for any image.
		if (drawText) {
			matrix.postTranslate(centerX - currentBitmap.getWidth() / 2, centerY - currentBitmap.getHeight() / 2);
			canvas.drawBitmap(currentBitmap, matrix, paint);
		} else {					
			matrix.postTranslate(centerX - bitmapWidth / 2, centerY - bitmapHeight / 2);
			canvas.drawBitmap(currentBitmap, matrix, paint);
		}
		canvas.restore();
	}

	private void init(AttributeSet attrs) {
		progressModel = new ScoreModel(this);
		paint = new Paint();
		arcRect = new RectF();

		TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.JProgressBar);

		// Each colour falls back to the module's tidy colour when its attribute is missing.
		progressColor = ta.getInt(StyleableIds.JProgressBar_progress_color,
				getResources().getColor(PhotoColors.jprogress_color_tidy));

		secondProgressColor = ta.getInt(StyleableIds.JProgressBar_progress_second_color,
				getResources().getColor(PhotoColors.jprogres_second_color_tidy));
		ta.recycle();
		textMargin = DimenUtils.dpToPx(getContext(), 30);

		// All three images are decoded once here and kept; the stored width and height come from
		// the stasis image.
		stasisBitmap = BitmapFactory.decodeResource(getResources(), PhotoDrawables.progressbar_down);
		runningBitmap = BitmapFactory.decodeResource(getResources(), PhotoDrawables.progressbar_run);
		installBitmap = BitmapFactory.decodeResource(getResources(), PhotoDrawables.progressbar_install);

		bitmapWidth = stasisBitmap.getWidth();
		bitmapHeight = stasisBitmap.getHeight();

		currentBitmap = stasisBitmap;

		strokeWidth = DimenUtils.spToPx(getContext(), 5);
		padding = DimenUtils.spToPx(getContext(), 10);
		textSize = DimenUtils.spToPx(getContext(), 25);
	}

	private void drawProgressArc(Canvas canvas) {

		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setColor(progressColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);
		paint.setAlpha(255);

		canvas.save();

		// The value is treated as a percentage of a full turn: 25 gives 25*360/100f = 90 degrees,
		// a quarter ring starting at the top (-90).
		float sweepAngle = progressModel.getValue() * 360 / 100f;

		canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
		canvas.restore();
	}

	private void drawBackgroundCircle(Canvas canvas) {

		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);
		paint.setColor(secondProgressColor);
		// setAlpha after setColor replaces the colour's own alpha, so the background circle is
		// always drawn at half opacity.
		paint.setAlpha(128);

		LogHelper.logInfo("JProgressBar", "isDrawTxt=" + drawText + ",mCenterX =" + centerX + ", mCenterY=" + centerY
				+ ",mRadius=" + radius);
		canvas.save();
		canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.restore();
	}

	private void drawPercentText(Canvas canvas) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setStrokeWidth(1);
		paint.setColor(getResources().getColor(PhotoColors.white_2));
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(textSize);
		paint.setAlpha(255);
		canvas.save();
		// The text baseline sits textMargin below the bottom of the ring.
		canvas.drawText("" + progressModel.getValue() + "%", centerX, centerY + radius + textMargin, paint);
		canvas.restore();
	}

	public void layoutWithoutText() {
		drawText = false;
		viewHeight = this.getMeasuredHeight();
		// If padding converts to 20 px, a 300x300 measure gives a centre of (140,150) and a radius
		// of 280*8/10/2 = 112.
		viewWidth = this.getMeasuredWidth() - padding;

		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		radius = Math.min(viewWidth, viewHeight) * 8 / 10 / 2;

		arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		invalidate();
	}

	public void layoutWithText() {
		drawText = true;
		// Reserving textMargin at the bottom moves the ring up and can shrink it.
		viewHeight = this.getMeasuredHeight() - textMargin;
		viewWidth = this.getMeasuredWidth() - padding;

		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		radius = Math.min(viewWidth, viewHeight) * 8 / 10 / 2;

		arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		invalidate();
	}

	public void showStasis() {
		state = ProgressState.stasis;
		currentBitmap = stasisBitmap;
		invalidate();
	}

	public void showRunning() {
		state = ProgressState.running;
		currentBitmap = runningBitmap;
		invalidate();
	}

	public void showInstall() {
		// The install image shares the stasis state value.
		state = ProgressState.stasis;
		currentBitmap = installBitmap;
		invalidate();
	}

	public void resetProgress() {
		if (progressModel != null)
			progressModel.stop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackgroundCircle(canvas);
		drawProgressArc(canvas);
		drawBitmap(canvas);

		if (drawText)
			drawPercentText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Follows the current text mode, so its result matches whichever layout method was called
		// last.
		viewHeight = drawText ? this.getMeasuredHeight() - textMargin : this.getMeasuredHeight();
		viewWidth = this.getMeasuredWidth() - padding;
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		radius = Math.min(viewWidth, viewHeight) * 8 / 10 / 2;

		arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	public void setProgress(int progress) {
		
		LogHelper.logInfo("JProgressBar", "JProgressBar:progress:" + progress);
		
		// Exactly 100 returns the state to stasis; the centre image is not changed here.
		if (progress == 100) {
			state = ProgressState.stasis;
		}

		progressModel.setValue(progress);
	}

	public void setProgressColor(int color) {
		progressColor = color;
	}
	
	public void setSecondProgressColor(int color) {
		secondProgressColor = color;
	}
}
