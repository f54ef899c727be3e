/*
 * Confirm button of the add-to-secret dialog: it starts the secret assistant on the activity, then
 * dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PreviewAddSecretConfirmListener implements DialogInterface.OnClickListener {

    final PreviewSecretClickListener owner;

    PreviewAddSecretConfirmListener(PreviewSecretClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startSecretAssistant();
        dialog.dismiss();
    }
}
