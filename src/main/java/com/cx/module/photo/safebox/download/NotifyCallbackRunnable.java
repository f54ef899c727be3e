/*
 * Delivers a delete result to a PhotoDeleteListener, posted to the main thread by
 * CloudDownloadManager, always with the fixed codes 104 and 800.
 */
package com.cx.module.photo.safebox.download;

import com.cx.module.photo.safebox.PhotoDeleteListener;

class NotifyCallbackRunnable implements Runnable {
    final CloudDownloadManager owner;
    final PhotoDeleteListener callback;

    NotifyCallbackRunnable(CloudDownloadManager manager, PhotoDeleteListener listener) {
        owner = manager;
        callback = listener;
    }

    @Override
    public void run() {
        callback.onDeleteResult(104, 800);
    }
}
