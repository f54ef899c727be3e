/*
 * A HandlerThread named after this class that holds a weak reference to the assistant activity, so
 * the thread does not keep the activity reachable.
 */
package com.cx.module.photo.safebox.ui;

import android.os.HandlerThread;

import java.lang.ref.WeakReference;

class WorkerThread extends HandlerThread {

    WeakReference<PhotoSecretAssistantActivity> activityRef;

    public WorkerThread(PhotoSecretAssistantActivity activity) {
        super(WorkerThread.class.getSimpleName());
        activityRef = null;
        activityRef = new WeakReference<PhotoSecretAssistantActivity>(activity);
    }
}
