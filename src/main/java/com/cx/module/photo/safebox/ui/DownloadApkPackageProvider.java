/*
 * Supplies the package name of the activity's apk model for package-keyed lookups.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.download.PackageKeyed;

/**
 * 提供包名
 */
class DownloadApkPackageProvider implements PackageKeyed {
    final DownloadApkActivity activity;

    @Override
    public String getPackageName() {
        // Gives null while the activity has no apkModel.
        return activity.apkModel == null ? null : activity.apkModel.packageName;
    }

    DownloadApkPackageProvider(DownloadApkActivity activity) {
        this.activity = activity;
    }
}
