/*
 * Blocks user swiping: while slideEnabled is false, both touch hooks return false without calling
 * the ViewPager handlers, so swipes never change the page.
 */
package com.cx.tidy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlideViewPager extends ViewPager {
	private boolean slideEnabled = false;

	public NoSlideViewPager(Context context) {
		super(context);
	}

	public NoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return slideEnabled ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return slideEnabled ? super.onTouchEvent(ev) : false;
	}
}
