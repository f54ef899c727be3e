/*
 * Cancel button of the delete confirmation dialog. It only dismisses the dialog, so nothing is
 * deleted and the controller is left untouched.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class UselessDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteController controller;

    UselessDeleteCancelListener(DeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
