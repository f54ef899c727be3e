package com.cx.module.photo.ui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final PhotoFragmentByDay fragment;

    BackKeyListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back is consumed only to close an open popup. Otherwise
        // false lets normal back handling go on.
        if (KeyEvent.KEYCODE_BACK != keyCode || this.fragment.popupWindow == null || !this.fragment.popupWindow.isShowing()) {
            return false;
        }
        this.fragment.popupWindow.dismiss();
        return true;
    }
}
