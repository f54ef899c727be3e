/*
 * Continue button handler for the mobile-data warning dialog that retryUpload shows. It dismisses
 * the dialog, calls notifyChunkUploaded(-1) on the task, then starts the task on the manager's
 * upload pool.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.upload.CloudUploadTask;

class ContinueUploadListener implements DialogInterface.OnClickListener {
    final CloudUploadTask task;
    final UploadTaskAdapter adapter;
    ContinueUploadListener(UploadTaskAdapter adapter,CloudUploadTask task){
        this.adapter = adapter;
        this.task = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.networkDialog.dismiss();
        task.notifyChunkUploaded(-1);
        task.start(adapter.taskManager.getUploadPool());
    }
};
