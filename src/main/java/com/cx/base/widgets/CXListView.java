/*
 * A ListView that swallows exceptions thrown while drawing children or handling touches, printing
 * the stack trace instead of crashing.
 */
package com.cx.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CXListView extends ListView {
	public CXListView(Context context) {
		this(context, null);
	}

	public CXListView(Context context, AttributeSet attrs) {
		// Passes listViewStyle as the default style, so it is styled like a plain ListView.
		super(context, attrs, android.R.attr.listViewStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getHeaderViewsCount() {
		return super.getHeaderViewsCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Starts true so that a touch whose handling throws is still reported as consumed.
		boolean isOk = true;
		try {
			isOk = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOk;
	}
}
