/*
 * Cancel button of the release confirmation dialog: it only dismisses the dialog and keeps the
 * current selection.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ReleaseCancelListener implements DialogInterface.OnClickListener {
    final ReleasePhotosClickListener owner;

    ReleaseCancelListener(ReleasePhotosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
