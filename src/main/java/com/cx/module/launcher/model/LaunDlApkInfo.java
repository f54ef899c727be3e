package com.cx.module.launcher.model;

import com.cx.base.model.BaseFileModel;

/**
 * The full-push download answer (LauncherJsonParser.parseDownloadApkInfo): the APK to fetch and
 * its optional icon info.
 */
public class LaunDlApkInfo {
    public BaseFileModel baseFileModel;
    public LaunDlApkItem iconinfo;
}
