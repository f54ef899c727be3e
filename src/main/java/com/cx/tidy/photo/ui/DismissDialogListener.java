/*
 * Cancel button of the deletion prompt. It only dismisses the dialog, so no deletion starts and
 * the controller's fields stay as they were.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ScreenShotDeleteController controller;

    DismissDialogListener(ScreenShotDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
