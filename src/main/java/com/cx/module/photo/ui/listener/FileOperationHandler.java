/*
 * Implements FileOperationCallback by routing each file event to a different store or service.
 * Finished files are saved to LauncherDatabase, checked files and changed paths go to a freshly
 * built ApkNetworkUtil, and path-file changes are added to the SD card ApkCenter.
 */
package com.cx.module.photo.ui.listener;

import android.content.Context;

import com.cx.base.callback.FileOperationCallback;
import com.cx.base.model.BaseFileModel;
import com.cx.module.data.apk.ApkNetworkUtil;
import com.cx.module.data.center.ApkCenter;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.launcher.db.LauncherDatabase;

public class FileOperationHandler implements FileOperationCallback {

    private Context context;

    public FileOperationHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onFileFinished(BaseFileModel model) {
        LauncherDatabase.getInstance(context).saveModel(model);
    }

    @Override
    public void onFileChecked(BaseFileModel model,boolean isPush) {
        // A new ApkNetworkUtil is built for each call; no instance is kept between calls.
        ApkNetworkUtil apkNetworkUtil = new ApkNetworkUtil(context);
        apkNetworkUtil.downloadPush(model,isPush);
    }

    @Override
    public void onPathChanged(String path) {
        ApkNetworkUtil apkNetworkUtil = new ApkNetworkUtil(context);
        apkNetworkUtil.requestApkInfoByPkg(path);
    }

    @Override
    public void onPathFileChanged(String path, BaseFileModel model) {
        ApkCenter apkCenter = BusinessCenter.findLoader(context, DataArea.SDCARD, ApkCenter.class);
        // When no ApkCenter is found, the path is dropped; the model argument is not used in
        // either case.
        if (apkCenter != null) {
            apkCenter.putFile(path);
        }
    }


}
