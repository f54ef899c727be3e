/*
 * Positive button of the delete confirmation: it passes the view it was built with to the
 * controller's startDelete, then closes the dialog.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class UselessDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteController controller;
    /**
     * Passed to startDelete unchanged; the caller decides which view it is.
     */
    final View view;

    UselessDeleteConfirmListener(DeleteController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts deletion before dismissing this confirmation. Progress uses a separate dialog.
        this.controller.startDelete(this.view);
        dialog.dismiss();
    }
}
