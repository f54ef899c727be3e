/*
 * Handles the confirm button of a download dialog in LaunDLAppActivity, using the activity's
 * fileModel, downloadDir, downloadManager and downloadListener.
 */
package com.cx.module.launcher.ui;

import android.content.DialogInterface;

import com.cx.base.download.DownloadTask;

import java.util.concurrent.Executor;

class LaunDLAppDownloadListener implements DialogInterface.OnClickListener
{
    final DownloadTask task;
    final LaunDLAppActivity activity;
    
    LaunDLAppDownloadListener(LaunDLAppActivity activity, DownloadTask task)
    {
        this.activity = activity;
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        
        // With no existing task, a new one is built for the activity's file, bound to the
        // activity's owner key and listener, and queued with the manager.
        if (task == null)
        {
            DownloadTask newTask = new DownloadTask(activity.fileModel, activity.downloadDir);
            newTask.setOwner(activity.downloadListener);
            newTask.setListener(activity);
            activity.downloadManager.addOrResumeTask(newTask);
        }
        else
        {
            // An existing task is first only flagged for forced download and rescheduled. A later
            // click on a task that is already forced rebinds it to this activity and starts it
            // directly.
            if (!task.isForceDownload())
            {
                task.setForceDownload(true);
                activity.downloadManager.scheduleUpdate(task);
            }
            else
            {
                task.setOwner(activity.downloadListener);
                task.setListener(activity);
                task.start((Executor) null);
            }
        }
    }
}
