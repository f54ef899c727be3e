/*
 * Cancel button of the detail screen's remove dialog: it dismisses the dialog and sets the
 * activity's running flag back to true.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class LoveDetailRemoveCancelListener implements DialogInterface.OnClickListener {

    final PhotoLoveGroupDetailActivity activity;

    LoveDetailRemoveCancelListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.running.set(true);
    }
}
