/*
 * Draws a circular score gauge: a number with its unit in the centre, and either a static ring or
 * a scanning arc turned by sweepAngle. onMeasure sets the centre, the radius and the arc bounds
 * that every draw step reads. The number and the ring colour both come from scoreModel, which
 * setProgress and addScore feed. Unless displayMode is 1, the colour fades from startColor to
 * endColor as the value rises from 60 to 100. startScanning and startNormal set the state that
 * onDraw branches on, and each clears any running animation before starting its own.
 */
package com.cx.tidy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.StyleableIds;
import com.cx.tools.log.LogHelper;

public class BreathView extends View {
	/**
	 * onDraw tests only for scaning, so normal and tidying both draw the idle ring.
	 */
	enum State {
		scaning, normal, tidying
	};

	/**
	 * Degrees the canvas is turned about the centre before the scanning arc is drawn; drawScanning
	 * only reads it.
	 */
	float sweepAngle = 0;
	private int startColor;
	private int endColor;
	int centerX;
	int centerY;

	private int viewWidth;
	private int viewHeight;
	private int radius;
	private int textSize;
	private int smallTextSize;
	private int strokeWidth;
	private int textOffset;

	State state = State.normal;
	private Paint paint;
	private SweepGradient sweepGradient;
	private PaintFlagsDrawFilter mDrawFilter;
	private RectF arcRect;
	private Rect textBounds;
	private ArgbEvaluator colorEvaluator;

	private BreathAnimation scanAnimation;
	public boolean percentMode;

	BreathAnimation tidyAnimation;
	BreathAnimation normalAnimation;
	AnimationSet animationSet;

	/**
	 * Applies to the score text only; the idle ring always draws at full alpha.
	 */
	int alpha = 255;

	/**
	 * Running total changed by addScore and subtractScore; only addScore pushes it into
	 * scoreModel, and reset puts it back to 100.
	 */
	int score = 100;

	/**
	 * A value of 1 shows a percent sign in endColor; any other value shows the score string
	 * resource in a colour that depends on the score.
	 */
	int displayMode = 1; // 1:100%

	ScoreModel scoreModel;
	ScoreAnimListener scoreAnimListener;

	public BreathView(Context context) {
		this(context, null);
	}

	public BreathView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BreathView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		// Loops forever at constant speed, one cycle per 1.5 s, until another animation replaces
		// it.
		scanAnimation = new BreathAnimation(new ScanTransformer(this));
		scanAnimation.setDuration(1500);
		scanAnimation.setInterpolator(new LinearInterpolator());
		scanAnimation.setRepeatCount(Animation.INFINITE);

		scoreModel = new ScoreModel(this, 25L);

		TidyTransformer tidyTransformer = new TidyTransformer(this);
		tidyAnimation = new BreathAnimation(tidyTransformer);

		// Plays 750 ms forward and then 750 ms back (repeat count 1 in REVERSE mode); the
		// transformer also gets the lifecycle callbacks.
		tidyAnimation.setDuration(750);
		tidyAnimation.setRepeatCount(1);
		tidyAnimation.setRepeatMode(Animation.REVERSE);
		tidyAnimation.setAnimationListener(tidyTransformer);

		scoreAnimListener = new ScoreAnimListener(this);
		normalAnimation = new BreathAnimation(scoreAnimListener);

		normalAnimation.setDuration(1500);
		normalAnimation.setInterpolator(new LinearInterpolator());
		// With a repeat count of 0 the reverse mode has no effect, so this runs once for 1.5 s.
		normalAnimation.setRepeatCount(0);
		normalAnimation.setRepeatMode(Animation.REVERSE);
		normalAnimation.setAnimationListener(scoreAnimListener);

		paint = new Paint();

		// Passing false lets each added animation keep its own interpolator.
		animationSet = new AnimationSet(false);

		textSize = DimenUtils.spToPx(getContext(), 80);
		smallTextSize = DimenUtils.spToPx(getContext(), 36);
		strokeWidth = DimenUtils.spToPx(getContext(), 10);
		textOffset = DimenUtils.spToPx(getContext(), 10);

		// Missing attributes fall back to the module's red and green colours; the array is
		// recycled straight after reading, as TypedArray requires.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.BreathView);

		startColor = ta.getColor(StyleableIds.BreathView_startColor,
				getResources().getColor(PhotoColors.red_start));

		endColor = ta.getColor(StyleableIds.BreathView_endColor,
				getResources().getColor(PhotoColors.green_end));

		ta.recycle();

		colorEvaluator = new ArgbEvaluator();
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		textBounds = new Rect();
	}

	private void drawScore(Canvas canvas) {

		paint.reset();
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setStrokeWidth(1);
		paint.setTextSize(textSize);
		paint.setAlpha(alpha);
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.CENTER);

		paint.setColor(getScoreColor());

		// The value is read once, so the number and the choice of unit position agree for this
		// frame.
		String value = "" + scoreModel.getValue();

		String unit = "";

		if (percentMode) {
			unit = "%";
		} else {
			unit = (displayMode == 1 ? "%" : getResources().getString(PhotoResourceIds.tidy_score));
		}

		canvas.save();
		canvas.setDrawFilter(mDrawFilter);

		// Bounds taken at the large size centre the number: exactCenterY is negative for glyphs
		// above the baseline, so subtracting it moves the baseline down by half the glyph height.
		paint.getTextBounds(value, 0, value.length(), textBounds);

		canvas.drawText("" + value, centerX - textOffset, centerY - textBounds.exactCenterY(), paint);

		paint.setTextSize(smallTextSize);
		// These bounds are measured at the small size but still from the number's text, and are
		// then doubled, which puts the unit's baseline one small glyph height below centre.
		paint.getTextBounds(value, 0, value.length(), textBounds);

		// The three-digit 100 is wider, so its unit sits textOffset further right than for other
		// values (centerX + textSize against centerX + textSize - textOffset).
		if (value.equals("100"))
			canvas.drawText(unit, centerX + textSize, centerY - textBounds.exactCenterY() * 2.0f, paint);
		else
			canvas.drawText(unit, centerX + textSize - textOffset, centerY - textBounds.exactCenterY() * 2.0f, paint);

		canvas.restore();
	}

	private void drawIdleRing(Canvas canvas) {

		paint.reset();
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setAlpha(255);
		paint.setColor(getScoreColor());
		paint.setStyle(Style.STROKE);

		canvas.save();
		canvas.setDrawFilter(mDrawFilter);
		// A 240 degree arc starting at 30 degrees, plus a full circle of the same radius, both in
		// the score colour.
		canvas.drawArc(arcRect, 30, 240, false, paint);
		canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.restore();
	}

	private void drawScanning(Canvas canvas) {

		int color = getScoreColor();

		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		// The gradient runs from transparent to opaque in the score colour and is rebuilt on every
		// frame, so it follows colour changes.
		sweepGradient = new SweepGradient(centerX, centerY, new int[] { Color.argb(0, r, g, b),
				Color.argb(128, r, g, b), Color.argb(255, r, g, b) }, null);

		paint.reset();
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		paint.setShader(sweepGradient);
		paint.setStyle(Style.STROKE);
		paint.setStrokeCap(Cap.ROUND);

		canvas.save();
		canvas.setDrawFilter(mDrawFilter);
		// Turning the canvas rather than the arc turns the gradient with it, so the bright end
		// moves as sweepAngle changes.
		canvas.rotate(sweepAngle, centerX, centerY);
		canvas.drawArc(arcRect, 30, 240, false, paint);
		canvas.restore();
	}

	private int getScoreColor() {

		int color;

		if (displayMode == 1) {
			color = endColor;
		} else {
			int score = scoreModel.getValue();

			if (score < 60)
				color = startColor;
			else if (score >= 100)
				color = endColor;
			else
				color = (Integer) colorEvaluator.evaluate((score - 60) / 40.0f, startColor, endColor);
		}

		return color;
	}

	private RectF getSweepArcRect() {
		RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		return rect;
	}

	public void reset() {
		score = 100;
		displayMode = 1;
		scoreAnimListener.setStage(1);
		// Sets the model's field directly, so the shown value drops to 0 without calling setValue.
		scoreModel.value = 0;
		invalidate();
	}

	public void setProgress(int checkProgress) {
		LogHelper.logInfo("BreathView", "checkProgress=" + checkProgress);
		scoreModel.setValue(checkProgress);
	}

	public void addScore(int value) {
		score += value;
		// The model gets the total, not the increment: starting at 100, addScore(-20) shows 80.
		scoreModel.setValue(score);
	}

	public void stopCounting() {
		if (scoreModel != null) {
			scoreModel.stop();
		}
	}

	public void subtractScore(int value) {
		// Only the local total changes; the shown value catches up on the next addScore.
		score -= value;
	}

	public void startScanning() {
		state = State.scaning;
		clearAnimation();
		startAnimation(scanAnimation);
	}

	public void startNormal() {
		state = State.normal;
		clearAnimation();
		startAnimation(normalAnimation);

	}

	public int getScore() {
		return scoreModel.getValue();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawScore(canvas);
		if (state == State.scaning)
			drawScanning(canvas);
		else
			drawIdleRing(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LogHelper.logWarning("BreathView", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		LogHelper.logWarning("BreathView", "mWidth:" + viewWidth + " mHeight:" + viewHeight);

		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		// The radius is 40% of the smaller side: a 500x400 view gives 400*8/10/2 = 160.
		radius = Math.min(viewWidth, viewHeight) * 8 / 10 / 2;

		// Rebuilt on every measure, so the arc follows size changes.
		arcRect = getSweepArcRect();
	}
}
