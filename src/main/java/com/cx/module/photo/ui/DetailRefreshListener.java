/*
 * Whenever the share state changes, it shows the detail screen's loading dialog, whether or not
 * sharing succeeded.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class DetailRefreshListener implements ShareStateListener {
    final PhotoLoveGroupDetailActivity activity;

    DetailRefreshListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    public void onStateChanged(boolean shareSuccess) {
        activity.showLoadingDialog();
    }
}
