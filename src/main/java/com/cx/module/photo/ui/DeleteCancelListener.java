package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    DeleteCancelListener(DeleteClickListener2 deleteClickListener2) {
        this.owner = deleteClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only raises the flag. The scanner stops at its next image, and the dialog closes when
        // ScanFinishRunnable runs.
        this.owner.cancelled = true;
    }
}
