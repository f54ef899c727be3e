package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Positive-button handler for the mobile-network prompt: it dismisses the dialog, then runs the
 * batch action named by the button text captured when the prompt opened.
 */
class ConfirmTransferListener implements DialogInterface.OnClickListener {
    final TransportListClickListener parent;
    final String transferType;

    ConfirmTransferListener(TransportListClickListener transList, String type) {
        this.parent = transList;
        this.transferType = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.activity.handleBatchAction(this.transferType);
    }
}
