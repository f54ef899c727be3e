/*
 * Dialog button handler tied to PhotoCollectionAddSecretClickListener; pressing the button only
 * closes the dialog and takes no other action.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DismissClickListener
        implements DialogInterface.OnClickListener {
    final PhotoCollectionAddSecretClickListener clickListener;

    DismissClickListener(PhotoCollectionAddSecretClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
