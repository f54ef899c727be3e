package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;

    CancelDialogListener(PhotoLoveGroupActivity photolovegroupactivity) {
        activity = photolovegroupactivity;
    }

    /**
     * Closes the enable-sync dialog and leaves sync unchanged.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.syncEnableDialog.dismiss();
    }
}
