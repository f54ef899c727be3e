package com.cx.module.photo.safebox.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cx.tools.log.LogHelper;

/**
 * Touch filter that closes the more-menu popup when a touch lands outside it. While the popup
 * shows, it checks bounds in the event's coordinates: x from 0 to width-1 and y from 0 to
 * height-1. A down event outside those bounds, or an outside event, dismisses the popup and
 * consumes the touch. Every other event goes to the wrapped view, whose result is returned. For
 * example, with a popup 200 wide, a down at x=200 closes it.
 */
class TransportListTouchListener implements View.OnTouchListener {
    final TransportListActivity activity;
    final View view;

    TransportListTouchListener(TransportListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean inRange;
        boolean ret = true;
        if (this.activity.moreMenuPopup != null && this.activity.moreMenuPopup.isShowing()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            LogHelper.logInfo(TransportListActivity.TAG, "Touch x:" + x + ",y:" + y + ",width:" + this.activity.moreMenuPopup.getWidth() + ",height:" + this.activity.moreMenuPopup.getHeight());
            inRange = x >= 0 && x < this.activity.moreMenuPopup.getWidth() && y >= 0 && y < this.activity.moreMenuPopup.getHeight();
            if (event.getAction() == MotionEvent.ACTION_DOWN && !inRange) {
                this.activity.moreMenuPopup.dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                this.activity.moreMenuPopup.dismiss();
            } else {
                ret = this.view.onTouchEvent(event);
            }
        } else {
            ret = this.view.onTouchEvent(event);
        }
        return ret;
    }
}
