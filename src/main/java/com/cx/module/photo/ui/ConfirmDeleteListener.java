package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm button of the delete dialog. It starts deletion with the originally clicked view, then
 * closes the dialog.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    final View view;

    ConfirmDeleteListener(DeleteClickListener deleteclicklistener, View view1) {
        parent = deleteclicklistener;
        view = view1;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        parent.startDelete(view);
        dialoginterface.dismiss();
    }
}
