/*
 * Positive button of the collection screen's add-to-secret dialog: it moves the selection into the
 * secret box through the activity, then closes the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SecretDialogPositiveListener
        implements DialogInterface.OnClickListener {
    final PhotoCollectionAddSecretClickListener clickListener;

    SecretDialogPositiveListener(PhotoCollectionAddSecretClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.activity.sendToSecretBox();
        dialog.dismiss();
    }
}
