/*
 * Confirm handler for the mobile-data prompt shown by AppListAdapter.startDownload. It carries the
 * task, model and row holder from that call so the download can go ahead once the user agrees.
 */
package com.cx.module.launcher.ui.adapter;

import android.content.DialogInterface;

import com.cx.base.download.DownloadTask;
import com.cx.base.model.BaseFileModel;
import com.cx.module.launcher.model.LaunApkModel;

import java.util.concurrent.Executor;

class AppDownloadDialogListener implements DialogInterface.OnClickListener
{
    final DownloadTask task;
    final LaunApkModel model;
    final AppViewHolder holder;
    final AppListAdapter adapter;
    
    AppDownloadDialogListener(AppListAdapter adapter, DownloadTask task,
                              LaunApkModel model, AppViewHolder holder)
    {
        this.adapter = adapter;
        this.task = task;
        this.model = model;
        this.holder = holder;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        
        // With no task, a new one is created for the model in the adapter's download directory,
        // keyed by the row holder and reported to the adapter. Otherwise the existing task is
        // started with no executor.
        if (task == null)
        {
            DownloadTask<? extends BaseFileModel> newTask = new DownloadTask<>(
                    model, adapter.downloadDir);
            newTask.setOwner(holder);
            newTask.setListener(adapter);
            adapter.downloadManager.addOrResumeTask(newTask);
        } else
        {
            task.start((Executor) null);
        }
    }
}
