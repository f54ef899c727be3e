package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches to the wrapped view. While the menu popup is showing, touches outside it close
 * the popup instead.
 */
class PopupTouchListener implements View.OnTouchListener {
    final PhotoFragment fragment;
    final View view;

    PopupTouchListener(PhotoFragment photoFragment, View view1) {
        fragment = photoFragment;
        view = view1;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view1, MotionEvent motionevent) {
        boolean b=true;
        // Here the wrapped view's return value decides whether the event is consumed.
        if (fragment.menuPopup == null || !fragment.menuPopup.isShowing()){
            b= view.onTouchEvent(motionevent);
        }else {
            int i = (int)motionevent.getX();
            int j = (int)motionevent.getY();
            // x and y are relative to the touched view and are compared with the popup's width and
            // height. A down outside that box closes the popup and consumes the event.
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN
                    && (i < 0 || i >= fragment.menuPopup.getWidth()
                    || j < 0 || j >= fragment.menuPopup.getHeight())) {
                fragment.menuPopup.dismiss();
            } else if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                fragment.menuPopup.dismiss();
            }else{
                b= view.onTouchEvent(motionevent);
            }
        }
        return b;
    }
}
