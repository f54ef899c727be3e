/*
 * Reports a delete result to the listener with the fixed codes 103 and 800;
 * UploadManager.notifyCallback posts it on the main thread.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.photo.safebox.PhotoDeleteListener;

class NotifyCallbackRunnable implements Runnable {
    final UploadManager manager;
    final PhotoDeleteListener callback;

    NotifyCallbackRunnable(UploadManager manager, PhotoDeleteListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDeleteResult(103, 800);
    }
}
