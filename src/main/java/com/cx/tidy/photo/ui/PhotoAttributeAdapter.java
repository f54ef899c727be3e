/*
 * Lays out adapter items as a pile of cards. During layout, children are built from the Adapter,
 * placed at one screen-dependent spot, then shifted right and shrunk by their depth. Each child is
 * inserted at index 0, so adapter position 0 ends at the highest index and draws on top. A
 * StackAnimator on the top card handles swipes, applyScrollOffset moves the cards below it during
 * a drag, and a data-set observer ties the view to adapter changes.
 */
package com.cx.tidy.photo.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.StyleableIds;
import com.cx.tidy.view.CardStackView;
import com.cx.tidy.view.StackAnimator;
import com.cx.tools.log.LogHelper;

public class PhotoAttributeAdapter extends CardStackView {

	private final String tag = PhotoAttributeAdapter.class.getSimpleName();

	private Adapter adapter;
	/**
	 * Set by fillViews to the last adapter position it adds; when every built view is visible,
	 * that is the top card's child index.
	 */
	private int LAST_OBJECT_IN_STACK = 0;
	private AdapterDataObserver adapterObserver;
	private int maxVisible = 4;
	private float rotationDegrees = 3.0F;

	public int minAdapterStack = 6;
	private int yOffsetStep;
	private int stackOffset;
	private StackAnimator stackAnimator;
	TouchEventListener flingListener;
	/**
	 * True while onLayout adds and removes children, so the requestLayout calls those changes
	 * trigger are dropped.
	 */
	private boolean inLayout = false;
	View selectedView = null;

	public PhotoAttributeAdapter(Context context) {
		this(context, null);
	}

	public PhotoAttributeAdapter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Styled attributes override the field defaults: max_visible 4, min_adapter_stack 6,
	 * rotation_degrees 3.0 and y_offset_step 0 px.
	 */
	public PhotoAttributeAdapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.PhotoAttributeAdapter,
				defStyle, 0);
		maxVisible = a.getInt(StyleableIds.PhotoAttributeAdapter_max_visible, maxVisible);
		minAdapterStack = a.getInt(StyleableIds.PhotoAttributeAdapter_min_adapter_stack, minAdapterStack);
		rotationDegrees = a.getFloat(StyleableIds.PhotoAttributeAdapter_rotation_degrees, rotationDegrees);
		yOffsetStep = a.getDimensionPixelOffset(StyleableIds.PhotoAttributeAdapter_y_offset_step, yOffsetStep);
		a.recycle();
	}

	/**
	 * Builds the StackAnimator for the top card with adapter item 0. It returns without children
	 * and creates no animator while no fling listener is set, so notifySwipe does nothing until
	 * then.
	 */
	private void initAnimator() {
		int adapterIndex = 0;
		int visibleChildCount = getChildCount();
		if (visibleChildCount <= 0) {
			return;
		}
		selectedView = getChildAt(LAST_OBJECT_IN_STACK);
		if (selectedView != null &&  flingListener != null) {
			stackAnimator = new StackAnimator(selectedView, adapter.getItem(adapterIndex), rotationDegrees, new AdapterCallbackProxy(this), yOffsetStep);
		}
	}

	// Shifts and scales the cards beneath the top card while it is dragged.
	@TargetApi(11)
	final void applyScrollOffset(float offset) {
		final int MAX_VIEWS_NUM = 3;
		int i;
		int startIndex, lastVisibleViewIndex = LAST_OBJECT_IN_STACK;
		int childCount = getChildCount();
		int maxViewVisible;
		// Only up to three cards under the top one move: with 2, 3, or 4 or more children, the
		// loop covers the 1, 2 or 3 indexes just below the top, starting at the deepest.
		if (childCount <= 1) {
			return;
		} else if (childCount == 2) {
			startIndex = lastVisibleViewIndex - 1;
			maxViewVisible = 1;
		} else if (childCount == 3) {
			startIndex = lastVisibleViewIndex - 2;
			maxViewVisible = MAX_VIEWS_NUM - 1;
		} else {
			startIndex = lastVisibleViewIndex - 3;
			maxViewVisible = MAX_VIEWS_NUM;
		}

		final float scrollOffset = (float)Math.abs(offset);
		for(i = startIndex; i < lastVisibleViewIndex; i++, maxViewVisible--) {
			final View underTopView = getChildAt(i);
			int yTranslation = (int) (yOffsetStep * (maxViewVisible - scrollOffset));
			if (underTopView != null) {
				// For depth d, the two moves leave the right edge at stackOffset (the selected
				// card's right edge) plus yOffsetStep*(d - |offset|), and the scale is 1 - 0.09*(d
				// - |offset|). For example, d=1 with |offset|=1 gives scale 1, which is the top
				// card's place.
				underTopView.offsetLeftAndRight(yTranslation - underTopView.getRight());
				underTopView.offsetLeftAndRight(yTranslation - underTopView.getRight() + stackOffset);
				underTopView.setScaleX(1 - (0.09F * maxViewVisible) + (0.09F*scrollOffset));
				underTopView.setScaleY(1 - (0.09F * maxViewVisible) + (0.09F*scrollOffset));
			} else {
				LogHelper.logInfo(tag, ",设置bitmap的值：" + "underTopView is null");
			}
		}
	}

	/**
	 * Builds fresh views for positions start to min(end, maxVisible) - 1 and skips GONE ones. For
	 * example, start 1 with 10 items and maxVisible 4 adds positions 1 to 3.
	 */
	private void fillViews(int start, int end) {
		for (int i = start; i < Math.min(end, maxVisible); i++) {
			View newUnderChild = adapter.getView(i, null, this);
			if (newUnderChild.getVisibility() != View.GONE) {
				layoutChild(newUnderChild, i);
				LAST_OBJECT_IN_STACK = i;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void layoutChild(View child, int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
		final int pos = 0;
		addViewInLayout(child, pos, params, true);
		final boolean needToMeasure = child.isLayoutRequested();
		if (needToMeasure) {
			int childWidthSpec = getChildMeasureSpec(getWidthMeasureSpec(),
					getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin,
					params.width);
			int childHeightSpec = getChildMeasureSpec(getHeightMeasureSpec(),
					getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin,
					params.height);
			child.measure(childWidthSpec, childHeightSpec);
		} else {
			cleanupLayoutState(child);
		}

		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();

		int childLeft;
		// Fixed placement: left is a third of the layout width on screens wider than 480 px (a
		// quarter otherwise); top is a fifth of the screen height above 800 px, else half the
		// layout height.
		if (DisplayConfig.screenWidthPixels > 480) {
			childLeft = params.width / 3 ;
		} else {
			childLeft = params.width / 4 ;
		}

		int childTop;
		if (DisplayConfig.screenHeightPixels > 800) {
			childTop = DisplayConfig.screenHeightPixels / 5;
		} else {
			childTop = params.height / 2;
		}
		child.layout(childLeft, childTop, childLeft + w, childTop + h);
		applyStackTransform(child, position);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void applyStackTransform(View child, int position){
		if(position > -1 && position < maxVisible){
			child.offsetLeftAndRight(yOffsetStep * position);
			child.setScaleX(1 -(0.09F * position));
			child.setScaleY(1 -(0.09F * position));
		}
	}

	public void notifySwipe(boolean swipeLeft, int birthDay) {
		if (stackAnimator != null) {
			stackAnimator.swipe(swipeLeft, birthDay);
		}
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return selectedView;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (adapter != null) {
			inLayout = true;
			final int adapterCount = adapter.getCount();
			if (adapterCount == 0) {
				removeAllViewsInLayout();
			} else {
				View topCard = getChildAt(LAST_OBJECT_IN_STACK);
				// If the top card is still the animated selected view, it is kept and only the
				// cards under it are rebuilt; otherwise the whole pile and a new animator are
				// built.
				if (selectedView != null && topCard != null && (topCard == selectedView)) {
					removeViewsInLayout(0, LAST_OBJECT_IN_STACK);
					fillViews(1, adapterCount);
				} else {
					removeAllViewsInLayout();
					fillViews(0, adapterCount);
					initAnimator();
				}
			}
			inLayout = false;
			if ((stackOffset == 0) && selectedView != null) {
				stackOffset = selectedView.getRight();
			}
			// Every layout pass with fewer items than minAdapterStack reports the count to the
			// fling listener.
			if (flingListener != null && adapterCount < minAdapterStack){
				flingListener.onPosition(adapterCount);
			}
		}
	}

	@Override
	public void requestLayout() {
		if (!inLayout) {
			super.requestLayout();
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer is unregistered from the old adapter before a new one is registered; a null
		// adapter leaves none registered.
		if (this.adapter != null && adapterObserver != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
			adapterObserver = null;
		}
		this.adapter = adapter;
		if (this.adapter != null && adapterObserver == null) {
			adapterObserver = new AdapterDataObserver(this);
			this.adapter.registerDataSetObserver(adapterObserver);
		}
	}

	public void setFlingListener(TouchEventListener onFlingListener) {
		this.flingListener = onFlingListener;
	}
}
