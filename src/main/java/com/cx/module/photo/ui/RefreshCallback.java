/*
 * When the tip dialog is cancelled, cancels safe-box request 113, the weight DeleteResultCallback
 * acts on, and sets delSubListRunning to false.
 */
package com.cx.module.photo.ui;

import com.cx.base.widgets.TipsDismissListener;

class RefreshCallback implements TipsDismissListener {

    final PhotoPreviewActivity activity;

    RefreshCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.safeBoxManager.cancelRequest(113);
        activity.safeBoxManager.delSubListRunning.set(false);
    }
}
