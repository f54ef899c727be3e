package com.cx.module.photo.ui;

import android.view.View;

/**
 * Each click asks the activity to update its edit mode.
 */
class EditModeClickListener implements View.OnClickListener {
    final PhotoOftenUseFragmentActivity activity;
    EditModeClickListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.updateEditMode();
    }
}
