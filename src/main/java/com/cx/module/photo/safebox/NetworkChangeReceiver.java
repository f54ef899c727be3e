/*
 * Reacts to connectivity broadcasts by pausing or resuming backup. With no usable network or on
 * mobile data it stops uploads and cancels downloads. On Wi-Fi with a logged-in account it
 * restores the previous upload tasks, resumes downloads and starts a background upload five
 * seconds later.
 */
package com.cx.module.photo.safebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cx.tools.log.LogHelper;

class NetworkChangeReceiver extends BroadcastReceiver {
    final AutoBackupManager manager;

    NetworkChangeReceiver(AutoBackupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) manager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                LogHelper.logInfo(AutoBackupManager.TAG, "Network changed:" + info.getType()
                        + "," + info.getTypeName() + ",isLogin:" + CloudUtils.isLoggedIn(manager.context));
                int netType = info.getType();
                // Any other available network type matches neither branch and leaves tasks as they
                // are.
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    manager.store.stopAllTasks();
                    manager.syncHelper.cancelAllTasks();
                    LogHelper.logInfo(AutoBackupManager.TAG, "移动网络，无法自动备份");
                } else if (netType == ConnectivityManager.TYPE_WIFI) {
                    if(CloudUtils.isLoggedIn(manager.context)) {
                        manager.store.recoverLastTasks();
                        manager.syncHelper.resumeAllTasks();
                        // Each such broadcast posts its own delayed task on the main thread, 5000
                        // ms later.
                        manager.mainHandler.postDelayed(new DelayedBackupTask(this),5000);
                    } else {
                        LogHelper.logInfo(AutoBackupManager.TAG, "未登录，无法自动备份");
                    }
                }
            } else {
                // getActiveNetworkInfo returns null when there is no default network, so this
                // branch covers being offline.
                manager.syncHelper.cancelAllTasks();
                manager.store.stopAllTasks();
                LogHelper.logInfo(AutoBackupManager.TAG, "NetworkInfo is null");
                LogHelper.logInfo(AutoBackupManager.TAG, "网络不可用，无法自动备份");
            }
        }
    }
}
