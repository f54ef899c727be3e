/*
 * Task that TidyPhotoFragment.startScan runs on a new thread. It starts the temp manager's scan
 * with the listener wrapped in a HandlerTidyListener, and skips the scan if the fragment is no
 * longer added when it runs.
 */
package com.cx.tidy.photo.ui.fragment;

import com.cx.tidy.photo.HandlerTidyListener;
import com.cx.tidy.photo.TidyListener;

class ScanRunnable implements Runnable {
    final TidyPhotoFragment fragment;
    final TidyListener listener;

    ScanRunnable(TidyPhotoFragment fragment, TidyListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            this.fragment.tempManager.startScan(new HandlerTidyListener(this.listener));
        }
    }
}
