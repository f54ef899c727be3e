/*
 * Touch handler for a view in the by-day fragment. While the fragment's popup is showing, it
 * closes the popup on a touch outside it. All other events go to the wrapped view's own
 * onTouchEvent.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class DayPopupTouchListener implements View.OnTouchListener {
    final PhotoFragmentByDay fragment;
    final View view;

    DayPopupTouchListener(PhotoFragmentByDay photoFragmentByDay, View view) {
        this.fragment = photoFragmentByDay;
        this.view = view;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // With no popup showing, every event goes straight to the view.
        if (this.fragment.popupWindow == null || !this.fragment.popupWindow.isShowing()) {
            return this.view.onTouchEvent(event);
        }
        // The touch coordinates are checked against the popup's width and height. With a 300-wide
        // popup, for example, a down at x=320 or x=-5 closes the popup and consumes the event,
        // while a down at x=150 goes on to the view.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // a touch down outside the popup or an outside action closes it
        if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= this.fragment.popupWindow.getWidth() || y < 0 || y >= this.fragment.popupWindow.getHeight())) {
            this.fragment.popupWindow.dismiss();
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return this.view.onTouchEvent(event);
        } else {
            this.fragment.popupWindow.dismiss();
            return true;
        }
    }
}
