/*
 * Closes the add activity when its back control is tapped, but only after the adapter has been
 * created.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

/**
 * 返回监听
 *
 */
class FinishClickListener implements View.OnClickListener {

    final PhotoSecretAddActivity activity;

    FinishClickListener(PhotoSecretAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            activity.finish();
        }
    }
}
