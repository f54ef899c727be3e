/*
 * Toggles one task's membership in the adapter's selectedTasks when its row checkbox is clicked,
 * keeps the checkbox in step with the map, then reports the new count through
 * notifySelectionChanged.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.photo.safebox.download.CloudDownloadTask;
import com.cx.tools.log.LogHelper;

class TaskCheckListener implements View.OnClickListener 
{
	final String taskId;
	final DownloadTaskViewHolder holder;
	final CloudDownloadTask task;
	
	private final DownloadTaskAdapter adapter;
	TaskCheckListener(DownloadTaskAdapter adapter,String id,DownloadTaskViewHolder holder,CloudDownloadTask task) 
	{
		this.adapter = adapter;
		this.taskId = id;
		this.holder = holder;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		
		// The map, not the checkbox, decides the new state, and setChecked makes the box match it.
		if(adapter.selectedTasks.containsKey(taskId)){
			holder.checkBox.setChecked(false);
			adapter.selectedTasks.remove(taskId);
		}else{
			
			holder.checkBox.setChecked(true);
			adapter.selectedTasks.put(taskId,task);
		}
		
		LogHelper.logInfo(DownloadTaskAdapter.TAG, "==>"+taskId+",total:"+adapter.selectedTasks.size());
		adapter.notifySelectionChanged();
		
		
	}
}
