/*
 * Cancel button of the release dialog from PreviewSecretClickListener; it dismisses the dialog
 * without calling releaseSecret.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class ReleaseCancelListener implements DialogInterface.OnClickListener {

    final PreviewSecretClickListener owner;

    ReleaseCancelListener(PreviewSecretClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
