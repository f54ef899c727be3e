package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog it was clicked in.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final PhotoMainActivity activity;

    CancelClickListener(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
