/*
 * Cancel button of the un-collect dialog from UnCollectClickListener; it only dismisses the
 * dialog, so no UnCollectTask starts.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class UnCollectCancelListener implements DialogInterface.OnClickListener {

    final UnCollectClickListener owner;

    UnCollectCancelListener(UnCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
