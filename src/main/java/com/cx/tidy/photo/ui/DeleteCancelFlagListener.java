/*
 * Cancel button of the delete progress dialog. It sets the controller's volatile cancelled flag,
 * which the loop in UselessDeleteTask checks before each image.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class DeleteCancelFlagListener implements DialogInterface.OnClickListener {
    final DeleteController controller;

    DeleteCancelFlagListener(DeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.cancelled = true;
    }
}
