/*
 * Extends BaseGroup with upload state for a group: a progress value, background and mobile-network
 * flags, a status code and a list of CloudUploadTask objects. The task list is stored by reference
 * and may be null; getTotalSize and isExistTask both treat null as an empty group. isExistTask
 * lets callers find an already queued task by file MD5.
 */
package com.cx.module.photo.safebox.bean;

import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

public class UploadTaskGroup extends BaseGroup {
    private int currentProgress;
    private boolean isBackground;
    private int groupStatus;
    private boolean isAllowMobileNet;
    /**
     * Null until setTaskList is called; no method here adds or removes tasks.
     */
    private List<CloudUploadTask> mTaskList = null;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public List<CloudUploadTask> getTaskList() {
        return mTaskList;
    }

    /**
     * Counts tasks, not bytes; a null list gives 0.
     */
    public int getTotalSize() {
        return mTaskList != null ? mTaskList.size() : 0;
    }

    public boolean isAllowMobileNet() {
        return isAllowMobileNet;
    }

    public boolean isBackground() {
        return isBackground;
    }

    /**
     * Returns the first task whose model MD5 equals fileMD5, found by a linear scan in list order,
     * so with duplicate MD5s the earliest task wins. An empty or null MD5 per
     * PhoneInfoHelper.isEmptyText, a null or empty list, or no match all give null.
     */
    public CloudUploadTask isExistTask(String fileMD5) {
        CloudUploadTask task = null;
        if (PhoneInfoHelper.isEmptyText(fileMD5)) {
            return null;
        }
        if (mTaskList != null && mTaskList.size() > 0) {
            int size = mTaskList.size();
            for (int i = 0; i < size; i++) {
                task = mTaskList.get(i);
                if (fileMD5.equals(task.getModel().getFileMd5())) {
                    return task;
                }
            }
        }
        return null;
    }

    public void setAllowMobileNet(boolean isAllowMobileNet) {
        this.isAllowMobileNet = isAllowMobileNet;
    }

    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setTaskList(List<CloudUploadTask> mTaskList) {
        this.mTaskList = mTaskList;
    }
}
