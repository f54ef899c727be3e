/*
 * ListView that asks for enough height to lay out all its rows instead of scrolling within a
 * bounded height, and implements the list scroll callbacks.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class WrapListView extends ListView implements AbsListView.OnScrollListener {

	boolean atBottom;

	public WrapListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrapListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes ListView measure every row. The size is shifted right by two
		// because MeasureSpec keeps its mode in the top two bits, so a larger value would corrupt
		// the mode.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec
						.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && !atBottom) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (this.getLastVisiblePosition() == (this.getCount() - 1)) {
			}
			if (this.getFirstVisiblePosition() == 0) {
			}
			break;
		}
	}
}
