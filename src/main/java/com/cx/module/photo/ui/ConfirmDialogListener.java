/*
 * Confirm button of a detail-screen dialog: it refreshes the list when an adapter exists,
 * otherwise only sets the activity's running flag back to true, and dismisses the dialog in both
 * cases.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final PhotoLoveGroupDetailActivity activity;

    ConfirmDialogListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.adapter != null) {
            this.activity.refreshList();
        } else {
            this.activity.running.set(true);
        }
        dialog.dismiss();
    }
}
