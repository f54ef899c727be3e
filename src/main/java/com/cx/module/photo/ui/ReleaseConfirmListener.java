/*
 * Confirm button of the release dialog: it calls releaseSecret on the activity before dismissing
 * the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class ReleaseConfirmListener implements DialogInterface.OnClickListener {

    final PreviewSecretClickListener owner;

    ReleaseConfirmListener(PreviewSecretClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.releaseSecret();
        dialog.dismiss();
    }
}
