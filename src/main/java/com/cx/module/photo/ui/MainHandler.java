/*
 * Runnable that hides the activity's main red point, unless the given RedPointThread has been
 * stopped by the time it runs.
 */
package com.cx.module.photo.ui;

import android.view.View;

class MainHandler implements Runnable {
    final RedPointThread redPointThread;
    final PhotoMainActivity activity;
    MainHandler(RedPointThread thread, PhotoMainActivity activity) {
        this.redPointThread = thread;
        this.activity = activity;
    }

    public void run() {
        if (!redPointThread.stopped) {
            activity.mainRedPoint.setVisibility(View.GONE);
        }
    }
}
