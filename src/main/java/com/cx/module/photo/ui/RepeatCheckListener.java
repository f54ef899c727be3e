/*
 * Switch that turns the year part of the create screen's date on or off. It stores the choice in
 * yearEnabled, which SaveGroupTask reads, shows or hides the year picker, and refreshes the
 * displayed date.
 */
package com.cx.module.photo.ui;

import android.view.View;
import android.widget.CompoundButton;

class RepeatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoLoveGroupCreateActivity activity;

    RepeatCheckListener(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.yearEnabled = isChecked;
        activity.yearPicker.setVisibility(activity.yearEnabled ? View.VISIBLE : View.GONE);
        activity.updateDateDisplay();
    }
}
