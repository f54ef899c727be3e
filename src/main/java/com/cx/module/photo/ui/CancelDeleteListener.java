package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the delete confirmation. It only closes the dialog and nothing is deleted.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener DeleteClickListener) {
        parent = DeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
