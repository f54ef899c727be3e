/*
 * Dialog click handler that sets the activity's deleteAborted flag, which the delete loop in
 * DeleteOftenRunnable checks before each path.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class AbortDeleteListener implements DialogInterface.OnClickListener {
    final PhotoOftenUseFragmentActivity activity;
    AbortDeleteListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteAborted = true;
    }
}
