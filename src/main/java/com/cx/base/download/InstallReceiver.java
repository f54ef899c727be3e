/*
 * Receives system package-added, replaced and removed broadcasts for AppInstallHelper. It takes
 * the package name from the broadcast's data uri, drops it from the matching pending list, then
 * calls every live install or removal listener. Registration happens in AppInstallHelper's
 * constructor, so this class is only created there.
 */
package com.cx.base.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 广播接收器
 *
 */
class InstallReceiver extends BroadcastReceiver {

    final AppInstallHelper helper;

    InstallReceiver(AppInstallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // For the uri "package:com.example.app", the scheme-specific part is "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        LogHelper.logInfo("ApkHelper", "Action --->" + action + ",packageName---->" + packageName);

        // A replaced package counts as a completed install, so updates also reach
        // onInstallCompleted.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)|| Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

            helper.pendingInstalls.remove(packageName);

            Iterator<WeakReference<AppInstallListener>> iter = helper.appListeners.iterator();
            while (iter.hasNext()) {
                WeakReference<AppInstallListener> ref = iter.next();
                AppInstallListener listener = ref.get();
                if (listener != null) {
                    listener.onInstallCompleted(packageName);
                }
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

            // During an app update Android also sends ACTION_PACKAGE_REMOVED before ADDED, so
            // removal listeners fire for updates too.
            helper.pendingUninstalls.remove(packageName);

            Iterator<WeakReference<AppRemovalListener>> iter = helper.packageListeners.iterator();
            while (iter.hasNext()) {
                WeakReference<AppRemovalListener> ref = iter.next();
                AppRemovalListener listener = ref.get();
                if (listener != null) {
                    listener.onAppRemoved(packageName);
                }
            }

        }

    }

}
