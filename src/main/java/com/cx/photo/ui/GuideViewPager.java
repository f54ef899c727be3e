/*
 * ViewPager that asks its parent not to intercept each touch event before running the normal
 * paging handling.
 */
package com.cx.photo.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 引导页ViewPager，触摸时禁止父控件拦截
 */
public class GuideViewPager extends ViewPager {
    public GuideViewPager(Context context) {
        super(context, null);
    }

    public GuideViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the touch handling is caught and printed, and the event
        // is then reported as not consumed.
        try {
            //禁止父控件拦截touch事件
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
