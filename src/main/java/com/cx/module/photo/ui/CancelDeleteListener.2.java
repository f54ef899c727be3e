package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final PhotoLoveGroupEditActivity activity;

    CancelDeleteListener(PhotoLoveGroupEditActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Leaves the group untouched and only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
