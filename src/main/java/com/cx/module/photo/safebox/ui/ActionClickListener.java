/*
 * Handles taps on the add activity's select-all control by asking the adapter to toggle selection
 * of every image, doing nothing until the adapter exists.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

/**
 * 选择点击监听
 *
 */
class ActionClickListener implements View.OnClickListener {

    final PhotoSecretAddActivity activity;

    ActionClickListener(PhotoSecretAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            activity.adapter.toggleSelectAll(activity);
        }
    }
}
