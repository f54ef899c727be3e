/*
 * Toggles select-all on the collection grid when clicked, handing the work to the activity's
 * adapter and doing nothing until that adapter exists.
 */
package com.cx.module.photo.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    ActionClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoAdapter == null) {
            return;
        }
        activity.photoAdapter.toggleSelectAll(activity);
    }
}
