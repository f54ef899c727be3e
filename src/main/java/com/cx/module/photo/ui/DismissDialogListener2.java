package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;

    DismissDialogListener2(PhotoLoveGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the disable-sync dialog without changing sync state.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.syncDisableDialog.dismiss();
    }
}
