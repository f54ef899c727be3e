/*
 * Handler on the creating thread's looper that starts CloudPhotoFragment's upload animation on
 * message 0, holding the fragment only weakly so queued messages don't keep it alive.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
    WeakReference<CloudPhotoFragment> activityRef;

    public WeakActivityHandler(CloudPhotoFragment activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes, or a fragment already collected, are ignored.
        if (this.activityRef != null && this.activityRef.get() != null && msg.what == 0) {
            this.activityRef.get().startUploadAnimation();
        }
    }
}
