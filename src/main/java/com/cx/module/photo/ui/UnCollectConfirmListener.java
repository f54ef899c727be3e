package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Confirm button. It starts the un-collect task, then closes the dialog without waiting for the
 * task.
 */
class UnCollectConfirmListener implements DialogInterface.OnClickListener {

    final UnCollectClickListener owner;

    UnCollectConfirmListener(UnCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startUnCollect();
        dialog.dismiss();
    }
}
