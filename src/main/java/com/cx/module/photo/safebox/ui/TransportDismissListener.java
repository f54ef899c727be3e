package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Negative-button handler that dismisses the activity's confirmDialog field rather than the dialog
 * passed in, and leaves edit state untouched.
 */
class TransportDismissListener implements DialogInterface.OnClickListener {
    final TransportListActivity activity;

    TransportDismissListener(TransportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.confirmDialog.dismiss();
    }
}
