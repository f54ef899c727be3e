/*
 * Dialog click handler that reaches the preview activity through its PreviewDeleteClickListener
 * owner.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class RefreshDismissListener implements DialogInterface.OnClickListener {
    final PreviewDeleteClickListener owner;

    RefreshDismissListener(PreviewDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts deleting the current image, then closes the dialog.
        owner.activity.startDeleteTask();
        dialog.dismiss();
    }
}
