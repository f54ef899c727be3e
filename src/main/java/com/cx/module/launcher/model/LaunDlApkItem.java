/*
 * Describes one APK download through public fields, plus the LaunDlApkInfo given to the
 * constructor.
 */
package com.cx.module.launcher.model;

public class LaunDlApkItem {

    public String downloadUrl;

    public String savePath;

    public String packageName;

    public String versionName;

    public String appName;

    public  int status;

    final LaunDlApkInfo apkInfo;

    public LaunDlApkItem(LaunDlApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }
}
