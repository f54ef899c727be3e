/*
 * Posted by scheduleReset. It feeds the lock view a synthetic ACTION_DOWN at (0,0), the same event
 * cancelTouch sends, so the view handles it as a fresh touch.
 */
package com.cx.module.photo.safebox.ui;

import android.view.MotionEvent;

class ResetGestureViewTask implements Runnable {
    final GestureModifyFragment fragment;

    ResetGestureViewTask(GestureModifyFragment fragment) {
this.fragment = fragment;
    }

    @Override
    public void run() {
MotionEvent event = MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0, 0, 0);
this.fragment.lockView.onTouchEvent(event);
    }
}
