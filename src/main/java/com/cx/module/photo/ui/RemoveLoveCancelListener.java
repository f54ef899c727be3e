/*
 * Dismisses the dialog whose button was clicked and does nothing else, so the current image is
 * untouched.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class RemoveLoveCancelListener implements DialogInterface.OnClickListener {

    final PhotoPreviewActivity activity;

    RemoveLoveCancelListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
