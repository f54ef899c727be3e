/*
 * Confirm button of the delete confirmation dialog: it starts deletion through showProgressDialog,
 * then closes the confirmation, leaving only the progress dialog on screen.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;
import android.view.View;

class DeletePhotosConfirmListener implements DialogInterface.OnClickListener {
    final DeletePhotosClickListener owner;
    final View view;

    DeletePhotosConfirmListener(DeletePhotosClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.showProgressDialog(this.view);
        dialog.dismiss();
    }
}
