package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Confirm-button handler. It calls setCheckable(false) on the current page if there is one; on the
 * upload page this deletes the selected tasks. It then dismisses the confirm dialog and animates
 * both panels away.
 */
class TransportResetListener implements DialogInterface.OnClickListener {
    final TransportListActivity activity;

    TransportResetListener(TransportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.currentPage != null) {
            this.activity.currentPage.setCheckable(false);
        }
        this.activity.confirmDialog.dismiss();
        this.activity.animateTopPanel(false);
        this.activity.animateBottomPanel(false);
    }
}
