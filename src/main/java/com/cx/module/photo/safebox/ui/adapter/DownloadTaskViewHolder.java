/*
 * Holds the views of one download row and serves as the task's key provider: getTaskKey returns
 * taskId, which getChildView sets on every bind, so the key follows the row's current task.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.module.photo.safebox.download.TaskKeyProvider;
import com.cx.module.photo.safebox.ui.view.CircleProgressBar;

class DownloadTaskViewHolder implements TaskKeyProvider {
	
	ImageView icon;
	TextView title;
	CircleProgressBar progressBar;
	TextView progressText;
	TextView stateText;
	TextView operateText;
	CheckBox checkBox;
	ImageView statusIcon;
	RelativeLayout controlLayout;
	TextView updateTimeText;
	
	String taskId;

	@Override
	public String getTaskKey() {
		
		return taskId;
	}
}
