package com.cx.module.photo.ui;

import android.view.View;
import android.widget.CompoundButton;

class RepeatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoLoveGroupCreateActivity activity;

    RepeatCheckListener(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        this.activity = photolovegroupcreateactivity;
    }

    /**
     * When checked, the date includes a year. SaveGroupTask otherwise uses year 0 and matches on
     * month and day only.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.yearEnabled = flag;
        activity.yearPicker.setVisibility(activity.yearEnabled ? View.VISIBLE : View.GONE);
        activity.updateDateDisplay();
    }
}
