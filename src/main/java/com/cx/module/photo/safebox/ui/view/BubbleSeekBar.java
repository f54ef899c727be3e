/*
 * SeekBar that ignores touch and can display a BubblePopup label above the bar inside a parent
 * ViewGroup supplied by the caller. The constructor registers a BubbleProgressListener, creates
 * the bubble, and records the screen size and the bubble background bitmap's size. showIndicator
 * measures the bubble to the screen width, adds it to the parent with a top margin pulled up by
 * its height, and then places it with moveIndicator. moveIndicator centres the bubble at the
 * progress percentage of the screen width, clamped so it stays fully on screen, and updates its
 * percent label; hideIndicator removes it again.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cx.module.photo.PhotoDimens;
import com.cx.module.photo.PhotoDrawables;
import com.cx.tools.log.LogHelper;

/**
 * 本类是一个自定义的Seek bar，带有显示进度的气泡指示器
 *
 */
public class BubbleSeekBar extends SeekBar {

	/**
	 * Default Constructor of this Bubble SeekBar
	 *
	 * @param context The current Context.
	 */
	public BubbleSeekBar(Context context) {
		this(context, null);
	}

	/**
	 * Default Constructor of this Bubble SeekBar
	 *
	 * @param context The current Context.
	 * @param attrs   The attributes of the XML tag that is inflating the view.
	 */
	public BubbleSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Default Constructor of this Bubble SeekBar
	 *
	 * @param context      The current Context.
	 * @param attrs        The attributes of the XML tag that is inflating the view.
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// seekListener is a field initializer, which Java has already run at this point because
		// initializers run right after super() returns.
		setOnSeekBarChangeListener(seekListener);
		bubble = new BubblePopup(this, context, attrs, defStyleAttr, "100");

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenSize.set(dm.widthPixels, dm.heightPixels);

		this.context = context;
		BitmapDrawable bubbleBitmap = (BitmapDrawable) this.context.getResources().getDrawable(PhotoDrawables.cloud_upload_progress_pop);
		bubbleWidth = bubbleBitmap.getBitmap().getWidth();
		bubbleHeight = bubbleBitmap.getBitmap().getHeight();
	}


	private void measureBubble() {
		// Width is fixed to the full screen width while height may not exceed the bubble bitmap's
		// height.
		final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenSize.x, MeasureSpec.EXACTLY);
		final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(bubbleHeight, MeasureSpec.AT_MOST);
		bubble.measure(widthMeasureSpec, heightMeasureSpec);
	}


	private void positionBubble(final int x) {
		// location is added as an offset to the requested centre x.
		bubble.setCenterX(location[0] + x);
	}


	/**
	 * 用于检查加载进度指示器气泡显示状态
	 *
	 * @return 是否指定显示气泡加载状态
	 */
	private boolean isIndicatorShown() {
		return indicatorShown;
	}

	public void hideIndicator() {
		// The flag guard keeps repeated hide calls from removing the bubble twice.
		if (isIndicatorShown()) {
			indicatorShown = false;
			parentGroup.removeView(bubble);
			LogHelper.logInfo(logTag, "hideIndicator==>" + bubble);
		}
	}

	public void moveIndicator(int pendingProgress) {
		if (isIndicatorShown()) {

			// Treats progress as a percentage of screen width. Example with width 1080 and
			// bubbleWidth 120: 50 gives 540 and is used directly, 2 gives 21 and is clamped to 60,
			// 100 gives 1080 and is clamped to 1020.
			final int positionInPixels = (int) (((((double) pendingProgress) * 0.01) * ((double) screenSize.x)));
			LogHelper.logInfo(logTag, "moveIndicator-->" + positionInPixels + ',' + screenSize.x + ',' + bubbleWidth);
			if (positionInPixels > bubbleWidth / 2 && positionInPixels < screenSize.x - bubbleWidth / 2) {
				positionBubble(positionInPixels);
			}
			else if (positionInPixels <= bubbleWidth / 2) {
				positionBubble((bubbleWidth / 2));
			}
			else if (positionInPixels >= screenSize.x - bubbleWidth / 2) {
				positionBubble((screenSize.x - bubbleWidth / 2));
			}

			bubble.setPercent(pendingProgress);
		}
	}

	public void showIndicator(View view, Rect parentBounds, ViewGroup parent) {
		// Ignored when already shown, so the parent and layout params are set only once per
		// show/hide cycle.
		if (!isIndicatorShown()) {
			parentGroup = parent;
			final RelativeLayout.LayoutParams popupLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			indicatorShown = true;

			this.measureBubble();

			final int popupHeight = bubble.getMeasuredHeight();
			int margin = (int) context.getResources().getDimension(PhotoDimens.cloud_progressbar_margin);
			LogHelper.logInfo(this.logTag, "showIndicator==>" + margin);
			// The top margin is the resource margin minus the bubble height, placing the bubble's
			// bottom edge margin pixels below the parent's top; these params only take effect if
			// the parent is a RelativeLayout.
			popupLayoutParams.setMargins(0, margin - popupHeight, 0, 0);
			popupLayoutParams.width = bubble.getMeasuredWidth();
			popupLayoutParams.height = popupHeight;
			if (parentGroup != null) {
				parentGroup.addView(bubble, popupLayoutParams);
				LogHelper.logInfo(logTag, "showIndicator==>" + bubble + "." + popupLayoutParams.topMargin + "," + location[1]);
			}

			// The first placement uses pendingProgress, the package-private value held in this
			// class.
			this.moveIndicator(pendingProgress);
		}
	}

	public void showIndicatorIn(ViewGroup group) {
		// Passes the thumb's bounds, but showIndicator reads neither its view nor its bounds
		// argument.
		this.showIndicator(this, thumbDrawable.getBounds(), group);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false ignores every touch, so progress changes only through code.
		return false;
	}

	public void setDrawable(int resId) {
		if (bubble != null) {
			bubble.setLabelBackground(resId);
		}
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);

		thumbDrawable = thumb;
	}

	private static final String logTag = BubbleSeekBar.class.getSimpleName();
	private boolean indicatorShown;
	private BubblePopup bubble;
	private int[] location = new int[2];
	private Drawable thumbDrawable;
	private Point screenSize = new Point();
	private ViewGroup parentGroup;
	private Context context;
	private int bubbleWidth;
	private int bubbleHeight;

	// 进度条监听
	private SeekBar.OnSeekBarChangeListener seekListener = new BubbleProgressListener(this);

	int pendingProgress;
}
