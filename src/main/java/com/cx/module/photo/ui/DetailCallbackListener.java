/*
 * Forwards share-state changes to the detail activity by showing its share loading indicator. The
 * showLoading argument is not read, so every call shows the indicator.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class DetailCallbackListener implements ShareStateListener {
    final PhotoSearchGroupDetailActivity activity;

    DetailCallbackListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean showLoading) {
        this.activity.showShareLoading();
    }
}
