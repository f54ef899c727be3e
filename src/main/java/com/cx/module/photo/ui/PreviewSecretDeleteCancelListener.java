/*
 * Cancel handler for the secret delete dialog: it only dismisses the dialog, and nothing is
 * deleted or changed.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PreviewSecretDeleteCancelListener implements DialogInterface.OnClickListener {
    final PreviewDeleteClickListener owner;

    PreviewSecretDeleteCancelListener(PreviewDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
