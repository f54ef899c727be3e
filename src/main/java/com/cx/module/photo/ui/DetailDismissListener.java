/*
 * Dialog button listener for the detail screen. It closes the dialog it was clicked in and does
 * nothing else.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupDetailActivity activity;

    DetailDismissListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
