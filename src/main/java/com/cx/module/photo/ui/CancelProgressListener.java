/*
 * Cancel button of the delete progress dialog: it sets the parent's cancelled flag, which
 * DeleteRunnable's loop checks before each image.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelProgressListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelProgressListener(DeleteClickListener deleteClickListener) {
        parent = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.cancelled = true;
    }
}
