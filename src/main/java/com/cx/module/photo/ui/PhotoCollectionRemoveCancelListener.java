/*
 * Cancel handler for the un-collect confirmation dialog. It only dismisses the dialog and never
 * uses the listener it holds.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class PhotoCollectionRemoveCancelListener implements DialogInterface.OnClickListener {
    final PhotoCollectionRemoveClickListener listener;

    PhotoCollectionRemoveCancelListener(PhotoCollectionRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
