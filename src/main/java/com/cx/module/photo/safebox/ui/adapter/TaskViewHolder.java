/*
 * Holds one task row's views and also serves as the task's TaskIdentity listener, so upload
 * callbacks can find the row to update. getKey returns the task id set when the row is bound.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.module.photo.safebox.ui.view.CircleProgressBar;
import com.cx.module.photo.safebox.upload.TaskIdentity;

public class TaskViewHolder implements TaskIdentity {
    TextView title;
    CircleProgressBar progressBar;
    public TextView progressText;
    TextView stateText;
    CheckBox checkBox;
    ImageView statusIcon;
    RelativeLayout controlLayout;
    TextView updateTimeText;
    String taskId;
    @Override
    public String getKey() {
        return taskId;
    }
}
