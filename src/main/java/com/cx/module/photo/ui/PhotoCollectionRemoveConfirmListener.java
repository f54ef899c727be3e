/*
 * Confirm handler for the un-collect dialog. It starts the background delete through the owning
 * click listener, then dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PhotoCollectionRemoveConfirmListener implements DialogInterface.OnClickListener {
    final PhotoCollectionRemoveClickListener listener;

    PhotoCollectionRemoveConfirmListener(PhotoCollectionRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.deleteSelected();
        dialog.dismiss();
    }
}
