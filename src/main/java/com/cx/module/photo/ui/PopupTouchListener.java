/*
 * Touch listener that closes the fragment's popup menu on a touch outside it and otherwise
 * forwards the event to the wrapped view.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PhotoFragment fragment;
    final View view;

    PopupTouchListener(PhotoFragment photoFragment, View view) {
        fragment = photoFragment;
        this.view = view;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        boolean b=true;
        if (fragment.menuPopup == null || !fragment.menuPopup.isShowing()){
            b= view.onTouchEvent(event);
        }else {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // Coordinates are relative to the popup. With width 300, a press at x from 0 to 299 is
            // inside, while x = -5 or x = 300 is outside.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (x < 0 || x >= fragment.menuPopup.getWidth()
                    || y < 0 || y >= fragment.menuPopup.getHeight())) {
                // Outside presses and ACTION_OUTSIDE events return true without reaching the
                // wrapped view.
                fragment.menuPopup.dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                fragment.menuPopup.dismiss();
            }else{
                b= view.onTouchEvent(event);
            }
        }
        return b;
    }
}
