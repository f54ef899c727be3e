/*
 * Reloads the search group activity's data on every broadcast received, without reading the
 * intent, so the registration filter decides what triggers it.
 */
package com.cx.module.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final PhotoSearchGroupActivity activity;

    RefreshReceiver(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.refreshData();
    }
}
