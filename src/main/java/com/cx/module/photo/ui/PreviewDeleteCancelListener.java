/*
 * Cancel handler for the delete dialog: it only dismisses the dialog and leaves the image and the
 * owner untouched.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PreviewDeleteCancelListener implements DialogInterface.OnClickListener {
    final PreviewDeleteClickListener owner;

    PreviewDeleteCancelListener(PreviewDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
