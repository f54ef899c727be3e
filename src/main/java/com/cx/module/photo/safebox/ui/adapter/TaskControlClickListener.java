/*
 * Handles taps on a task row's control area, pausing or resuming the task depending on its state.
 * Three guards run first, and each ends the click with no action. A fast repeat click does
 * nothing. A non-positive remaining count from CloudUtils shows a limit-reached toast. No network
 * shows a connection-error toast. These guards apply to pausing as well as resuming.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.tools.utils.NetworkUtils;

class TaskControlClickListener implements View.OnClickListener {
    private CloudUploadTask task = null;
    final UploadTaskAdapter adapter;

    public TaskControlClickListener(UploadTaskAdapter adapter,CloudUploadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {

        if(ActivityUtils.isFastClick()){
            return;
        }
        int remainingCount = CloudUtils.getRemainingCount(adapter.context);
        if(remainingCount <= 0){
            Toast.makeText(adapter.context,adapter.context.getString(PhotoResourceIds.cloud_reach_max),Toast.LENGTH_SHORT).show();
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(adapter.context)){
            ToastUtils.showToast(adapter.context, adapter.context.getResources().getString(PhotoResourceIds.network_connect_error));
            return;
        }

        // Only the control layout's id acts; getChildView attaches this listener to that layout.
        if (v.getId() == ViewIds.rl_task_control) {
            int currentState = task.getState();
            // waiting or uploading tasks are paused, stopped ones are resumed
            switch (currentState) {
                case 0:
                case 1:
                    adapter.taskManager.pauseTask(task);
                    break;
                case 2:
                case 3:
                case 5:
                    adapter.retryUpload(task);
                    break;
                // States 4 and 6, shown as finished and source-missing, and any other value leave
                // the task unchanged.
                default:
                    break;
            }
        }
    }
}
