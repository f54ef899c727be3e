/*
 * Posted by OftenDeviceSetCallback 500 ms after a successful device save on pageType 1, to call
 * the fragment's notifySetupStep.
 */
package com.cx.module.photo.safebox.ui;

class DelayedRefreshRunnable implements Runnable {
    final OftenDeviceSetCallback parentCallback;

    DelayedRefreshRunnable(OftenDeviceSetCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        this.parentCallback.fragment.notifySetupStep();
    }
}
