/*
 * Thread that only calls CXJNI.getInstance with the activity's context, keeping that setup off the
 * caller's thread.
 */
package com.cx.module.photo.ui;

import com.cx.base.jni.CXJNI;

class NativeInitThread extends Thread {
    final PhotoMainActivity activity;

    NativeInitThread(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CXJNI.getInstance(activity.context);
    }
}
