/*
 * Carries an in-process refresh signal over LocalBroadcastManager. sendRefreshBroadcast posts an
 * intent whose action is this class name, register subscribes a receiver to that action, and each
 * delivery calls the receiver's RefreshListener. A receiver gets broadcasts only after it is
 * registered, and it must be unregistered with the same instance to stop them.
 */
package com.cx.module.photo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class RefreshReceiver extends BroadcastReceiver {
    public static final String ACTION = RefreshReceiver.class.getName();

    public RefreshListener listener;

    public RefreshReceiver(RefreshListener listener) {
        this.listener = listener;
    }

    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void register(Context context, RefreshReceiver refreshReceiver) {
        IntentFilter filter = new IntentFilter(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);
    }

    public static void unregister(Context context, RefreshReceiver refreshReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onRefresh();
    }
}
