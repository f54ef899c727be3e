/*
 * Background step of an upload. It syncs the given groups through the activity's upload manager,
 * then hands over to the UI thread, carrying startTime so the next step can wait out a minimum
 * display time.
 */
package com.cx.module.photo.safebox.ui;

import java.util.List;

class UploadListRunnable implements Runnable {
    final CloudUploadActivity uploadActivity;
    final List items;
    final boolean replace;
    final long startTime;

    UploadListRunnable(CloudUploadActivity activity, List list, boolean flag, long l) {
        uploadActivity = activity;
        items = list;
        replace = flag;
        startTime = l;
    }

    @Override
    public void run() {
        // The second argument is always false, while replace comes from the caller.
        uploadActivity.uploadManager.syncGroups(items, false, replace);
        uploadActivity.runOnUiThread(new UploadWaitRunnable(this));
    }
}
