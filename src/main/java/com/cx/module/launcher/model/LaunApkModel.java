package com.cx.module.launcher.model;

import android.content.Context;

import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.module.data.model.ApkModel;

import org.json.JSONArray;

import java.io.File;
import java.util.List;

/**
 * One app of a server app list (LauncherJsonParser.parseApkList), with its local state: state 0
 * once the package is installed at the offered version or newer, downloadState 2 with filePath
 * once its APK lies downloaded and not installed.
 */
public class LaunApkModel extends BaseFileModel {
    public boolean isOnline;
    public String cate_id;
    public String cate_name;
    public String apk_md5;
    public String down_count;
    public int ver_code;
    public boolean apk_update;
    public double rating_avg;
    public int trans_pct;
    public int inst_pct;
    public JSONArray storage_files;

    public LaunApkModel() {
        super(FileInfo.Type.APP);
    }

    /**
     * Marks the model downloaded when a not-installed APK of the same package, at least at the
     * offered version, lies in the download directory.
     */
    public void restoreApkStaus(Context context, File downloadDir, List<ApkModel> cached) {
        ApkModel apk = findPackage(cached, packageName, versionCode);
        if (apk != null && apk.getPath() != null
                && (downloadDir == null || apk.getPath().startsWith(downloadDir.getAbsolutePath()))
                && new File(apk.getPath()).exists()) {
            filePath = apk.getPath();
            downloadState = 2;
        }
    }

    public void checkApkLocalStatus(Context context, String pkg, int verCode, List<ApkModel> installed,
                                    List<ApkModel> cached, int cacheType) {
        if (findPackage(installed, pkg, verCode) != null) {
            state = 0;
        } else if (downloadState != 2) {
            ApkModel apk = findPackage(cached, pkg, verCode);
            if (apk != null && apk.getPath() != null && new File(apk.getPath()).exists()) {
                filePath = apk.getPath();
                downloadState = 2;
            }
        }
    }

    private static ApkModel findPackage(List<ApkModel> models, String pkg, int verCode) {
        if (models != null && pkg != null) {
            for (ApkModel model : models) {
                if (pkg.equals(model.getPackageName()) && model.getVersionCode() >= verCode) {
                    return model;
                }
            }
        }
        return null;
    }
}
