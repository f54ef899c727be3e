/*
 * Cancel button of the add-to-secret dialog from PreviewSecretClickListener; it only dismisses the
 * dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PreviewAddSecretCancelListener implements DialogInterface.OnClickListener {

    final PreviewSecretClickListener owner;

    PreviewAddSecretCancelListener(PreviewSecretClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
