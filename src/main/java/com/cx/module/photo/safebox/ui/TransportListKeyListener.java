package com.cx.module.photo.safebox.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes the back key (key code 4) only to close a more-menu popup that is showing; other keys,
 * or no visible popup, return false so normal handling continues.
 */
class TransportListKeyListener implements View.OnKeyListener {
    final TransportListActivity activity;

    TransportListKeyListener(TransportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (4 != keyCode || this.activity.moreMenuPopup == null || !this.activity.moreMenuPopup.isShowing()) {
            return false;
        }
        this.activity.moreMenuPopup.dismiss();
        return true;
    }
}
