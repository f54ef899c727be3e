/*
 * Handles a button of the mobile-data tip dialog by dismissing it. It holds the owning
 * PhotoTidyAdapter, which is set once in the constructor.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel: only dismisses, and starts no download.
 */
class MobileDataTipDismissListener implements DialogInterface.OnClickListener {

    final PhotoTidyAdapter owner;

    MobileDataTipDismissListener(PhotoTidyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
