/*
 * Handles taps on a download row's control area or operate text by the task's current status.
 * Paused states restart through startDownload, which applies the network checks, and waiting or
 * downloading tasks are paused through the manager.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.download.CloudDownloadTask;

class TaskOperateListener implements View.OnClickListener 
{
	final DownloadTaskAdapter adapter;
    private CloudDownloadTask task = null;
    
    public TaskOperateListener(DownloadTaskAdapter adapter,CloudDownloadTask task) {
        this.adapter = adapter;
		this.task = task;
	}

    
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		if(id == ViewIds.rl_task_control || id == ViewIds.tv_task_operate){
			
			int status = task.getStatus();
			switch (status) {
			// paused / stopped: start again
			case 3:
			case 6:
			case 2:
				adapter.startDownload(task);
				break;
			// downloading or waiting: pause
			case 1:
			case 0:
				adapter.downloadManager.pauseTask(task);
				break;
			// Finished tasks, and any status not listed, do nothing.
			case 4:
				break;
			}
			
		}
		
	}
}
