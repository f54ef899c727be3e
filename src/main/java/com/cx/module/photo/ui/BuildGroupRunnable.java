/*
 * Wraps the current preview image in a one-photo group, queues it on the secret helper and resumes
 * its tasks. It then hands off to DelayCheckRunnable on the UI thread, which shows the cloud
 * download tip. Any exception dismisses the encrypting dialog instead.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

class BuildGroupRunnable implements Runnable {

    final PhotoPreviewActivity activity;
    /**
     * Start time in milliseconds, which DelayCheckRunnable compares against
     * System.currentTimeMillis().
     */
    final long startTime;

    BuildGroupRunnable(PhotoPreviewActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        try {
            LogHelper.logInfo(activity.tag, "  curImage.getGroup = "
                    + activity.currentImage.getGroup());
            BaseGroup group = new BaseGroup();
            // All three date fields are zero, and the group takes its name from the current
            // image's group.
            group.setLunarDate(0);
            group.setSolarDate(0);
            group.setDateType(0);
            group.setGroupName(activity.currentImage.getGroup());
            List<ImagesModel> list = new ArrayList<ImagesModel>();
            list.add(activity.currentImage);
            group.setPhotoList(list);
            activity.secretHelper.enqueueGroup(group);
            activity.secretHelper.resumeTasks(false);
            activity.runOnUiThread(new DelayCheckRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissEncryptingDialog();
        }
    }
}
