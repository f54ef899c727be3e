/*
 * Holds a group's download tasks alongside the BaseGroup fields, plus flags for background running
 * and mobile-network use. The task list is kept as the caller hands it in, and isExistTask scans
 * it in order to find the task for a file path.
 */
package com.cx.module.photo.safebox.bean;

import com.cx.module.photo.safebox.download.CloudDownloadTask;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

/**
 * Download state for a group: the group fields plus its download task list.
 */
public class DownloadTaskGroup extends BaseGroup {
    private boolean isBackground;
    private boolean isAllowMobileNet;
    /**
     * Null until setTaskList is called; the list is stored by reference, so later changes the
     * caller makes show here.
     */
    private List<CloudDownloadTask> mTaskList = null;

    public List<CloudDownloadTask> getTaskList() {
        return mTaskList;
    }

    public void setTaskList(List<CloudDownloadTask> mTaskList) {
        this.mTaskList = mTaskList;
    }

    public boolean isAllowMobileNet() {
        return isAllowMobileNet;
    }

    public void setAllowMobileNet(boolean isAllowMobileNet) {
        this.isAllowMobileNet = isAllowMobileNet;
    }

    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * Returns the first task whose model path equals path, or null.
     */
    public CloudDownloadTask isExistTask(String path) {
        // An empty path or a missing list gives null; tasks without a model are skipped, and if
        // paths repeat, the first match wins.
        if (PhoneInfoHelper.isEmptyText(path) || mTaskList == null) {
            return null;
        }
        for (CloudDownloadTask task : mTaskList) {
            if (task.getModel() != null && path.equals(task.getModel().getPath())) {
                return task;
            }
        }
        return null;
    }
}
