package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;
    final PhotoOftenUseFragmentActivity oftenActivity;

    CancelDialogListener(PhotoLoveGroupActivity activity) {
        this.activity = activity;
        oftenActivity = null;
    }

    CancelDialogListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = null;
        this.oftenActivity = activity;
    }

    /**
     * Closes the enable-sync dialog and leaves sync unchanged; for the often-used screen it closes
     * the dialog it belongs to.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity != null) {
            activity.syncEnableDialog.dismiss();
        } else {
            dialogInterface.dismiss();
        }
    }
}
