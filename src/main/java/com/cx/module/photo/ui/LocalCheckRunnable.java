/*
 * Looks for photo groups in the cloud download directory. When at least one exists, it posts
 * SyncDialogRunnable to the activity's handler to offer a sync. With a null or empty list it only
 * logs.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.List;

class LocalCheckRunnable implements Runnable {
    final PhotoMainActivity activity;

    LocalCheckRunnable(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<BaseGroup> groups = LocalFileHandler.listGroups(new File(CloudUtils.getDownloadDir(activity.context)));
        if (groups != null && groups.size() > 0)
            activity.handler.post(new SyncDialogRunnable(this));
        else {
            LogHelper.logInfo(activity.tag, "Local not exist need sync media photos!");
        }
    }
}
