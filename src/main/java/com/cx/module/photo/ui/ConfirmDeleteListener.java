/*
 * Confirm button of the delete dialog: it passes the clicked view to the parent's startDelete,
 * which opens the progress dialog and starts the delete thread, then dismisses this dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    final View view;

    ConfirmDeleteListener(DeleteClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.startDelete(view);
        dialog.dismiss();
    }
}
