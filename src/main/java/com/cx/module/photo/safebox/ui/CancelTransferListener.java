package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Negative-button handler for the mobile-network transfer prompt: it dismisses the dialog, so no
 * batch action runs.
 */
class CancelTransferListener implements DialogInterface.OnClickListener {
    final TransportListClickListener parent;

    CancelTransferListener(TransportListClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
