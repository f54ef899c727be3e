/*
 * Toggles one upload task's selection when its row checkbox is clicked. The task is added to or
 * removed from the adapter's selectedTasks, keyed by task id, and the checkbox is set to match.
 * The adapter then reports the new count.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.tools.log.LogHelper;

class TaskCheckClickListener implements View.OnClickListener{
    final String taskId ;
    final TaskViewHolder holder;
    final CloudUploadTask task;
    final UploadTaskAdapter adapter;
    TaskCheckClickListener(UploadTaskAdapter adapter,String taskId,TaskViewHolder holder,CloudUploadTask task){
        this.adapter = adapter;
        this.taskId = taskId;
        this.holder = holder;
        this.task = task;
    }
    @Override
    public void onClick(View v) {
        // Map membership, not the checkbox's own state, decides which way the toggle goes.
        if (adapter.selectedTasks.containsKey(taskId)) {
            holder.checkBox.setChecked(false);
            adapter.selectedTasks.remove(taskId);

        } else {
            holder.checkBox.setChecked(true);
            adapter.selectedTasks.put(taskId, task);
        }
        LogHelper.logInfo(UploadTaskAdapter.TAG, "==>" + taskId
                + ",total:" + adapter.selectedTasks.size());
        adapter.notifySelectionChanged();
    }
}
