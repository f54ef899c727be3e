/*
 * Keeps ApkInstalledManager's lists in step with package broadcasts. When a package is added, it
 * builds a fresh model, swaps it into installs, clears the package from the uninstall manager and
 * drops the pending upgrades that the installed version already meets. When a package is removed,
 * it drops the package from installs, the pending and upgradable lists and the game proxy's cache.
 * Replaced and changed actions are only logged.
 */
package com.cx.module.data.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.util.Iterator;

class PackageChangeReceiver extends BroadcastReceiver {
    final ApkInstalledManager owner;

    PackageChangeReceiver(ApkInstalledManager owner) {
        this.owner = owner;
    }

    /**
     * Example: installing version 120 removes pending upgrades of that package at versions 115 or
     * 120 and keeps one at 130.
     */
    private void handlePackageAdded(String packageName) {
        try {
            ApplicationInfo applicationInfo = owner.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null) {
                ApkModel am = owner.toApkModel(owner.context.getPackageManager(), applicationInfo);
                if (am != null) {
                    // Stops right after removing the first match, since continuing a for-each loop
                    // after removing from the list would throw ConcurrentModificationException.
                    for (ApkModel sub : owner.installs) {
                        if (!TextUtils.isEmpty(sub.getPackageName()) && sub.getPackageName().equals(am.getPackageName())) {
                            owner.installs.remove(sub);
                            break;
                        }
                    }
                    // The new model is appended, so an updated app moves to the end of installs.
                    owner.installs.add(am);
                    ApkUninstallManager.getInstance(owner.context).removeByPackage(am.getPackageName());


                    // Iterator.remove allows several entries to be dropped in one pass.
                    for (final Iterator<ApkModel> it = owner.pendingUpgrades.iterator(); it.hasNext(); ) {
                        ApkModel _am = it.next();
                        if (_am.getPackageName().equals(am.getPackageName())) {
                            // 升级的高版本已安装，故移除
                            if (am.getVersionCode() >= _am.getVersionCode()) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In installs and pendingUpgrades only the first matching entry is removed, each loop breaking
     * at once for the same reason as in handlePackageAdded; upgradableApks loses every match.
     */
    private void handlePackageRemoved(String packageName) {
        for (final Iterator<ApkModel> it = owner.installs.iterator(); it.hasNext(); ) {
            ApkModel am = it.next();
            if (am.packageName.equals(packageName)) {
                owner.installs.remove(am);
                break;
            }
        }
        for (final Iterator<ApkModel> it = owner.pendingUpgrades.iterator(); it.hasNext(); ) {
            ApkModel am = it.next();
            if (am.packageName.equals(packageName)) {
                owner.pendingUpgrades.remove(am);
                break;
            }
        }

        for (final Iterator<ApkModel> it = owner.upgradableApks.iterator(); it.hasNext(); ) {
            ApkModel am = it.next();
            if (am.getPackageName().equals(packageName)) {
                it.remove();
            }
        }

        ApkGameNetworkDataProxy.getInstance(owner.context).removeByPackageName(packageName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                    // The intent data is a package: URI whose scheme-specific part is the package
                    // name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    handlePackageAdded(packageName);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    String removePackageName = intent.getData().getSchemeSpecificPart();
                    handlePackageRemoved(removePackageName);
                    break;
                // On Android a package update also sends REMOVED and ADDED broadcasts, which the
                // two cases above already handle.
                case Intent.ACTION_PACKAGE_REPLACED:
                    break;
                default:
                    break;
            }

            LogHelper.logInfo("ApkInstalledManager", "action:" + intent.getAction());
            String data = intent.getData().getSchemeSpecificPart();
            LogHelper.logInfo("ApkInstalledManager", "packageName:" + data);
        }
    }
}
