/*
 * File listener that deletes the file at the model's path each time it reports an updated file.
 * The boolean that delete returns is not checked.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.download.FileListener;
import com.cx.base.model.BaseFileModel;

import java.io.File;

/**
 * callback 后删除apk
 */
class DownloadApkDeleteCallback implements FileListener {
    final DownloadApkActivity activity;

    DownloadApkDeleteCallback(DownloadApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileUpdated(BaseFileModel baseFileModel) {
        (new File(baseFileModel.filePath)).delete();
    }
}
