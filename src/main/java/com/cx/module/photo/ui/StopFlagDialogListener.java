/*
 * Sets the activity's deleting flag from a dialog button. BatchDeleteRunnable checks this flag
 * before each path and stops its loop once it is true.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class StopFlagDialogListener implements DialogInterface.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    StopFlagDialogListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleting = true;
    }
}
