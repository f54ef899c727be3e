/*
 * Share-state listener that shows the activity's loading indicator on every state change, whatever
 * the clicked value is.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class ShareStateCallback implements ShareStateListener {
    final PhotoOftenUseFragmentActivity activity;
    ShareStateCallback(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean clicked) {
        activity.showLoading();
    }
}
