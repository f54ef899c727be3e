/*
 * Posted to the UI thread by LocationCacheCheckThread when no cached locations exist. It shows the
 * empty view and unregisters the activity's location receiver from local broadcasts.
 */
package com.cx.module.photo.ui;

import android.support.v4.content.LocalBroadcastManager;

class UnregisterReceiverRunnable implements Runnable {
    final LocationCacheCheckThread thread;

    UnregisterReceiverRunnable(LocationCacheCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.activity.showEmpty();
        LocalBroadcastManager.getInstance(this.thread.activity).unregisterReceiver(this.thread.activity.locationReceiver);
    }
}
