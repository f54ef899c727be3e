/*
 * ViewPager whose paging can be switched off with setLocked: while locked it neither intercepts
 * nor consumes touch events, so swipes do not change the page.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	private boolean locked = false;
	
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
			return false;
		}
        // An exception from the base interception is printed and treated as not intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	if (locked) {
			return false;
		}
    	return super.onTouchEvent(ev);
    }
    
    public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
