/*
 * Cancel button of a delete confirmation: it only dismisses the dialog. One constructor serves
 * DeleteClickListener's dialog and leaves activity null. The other serves the group edit screen
 * and leaves parent null.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    final PhotoLoveGroupEditActivity activity;

    CancelDeleteListener(DeleteClickListener deleteClickListener) {
        parent = deleteClickListener;
        activity = null;
    }

    /**
     * Cancel of the edit screen's delete-group dialog; the group is left untouched.
     */
    CancelDeleteListener(PhotoLoveGroupEditActivity activity) {
        parent = null;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
