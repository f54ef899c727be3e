package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the clicked dialog and does nothing else.
 */
class DismissListener implements DialogInterface.OnClickListener {
    final PhotoMainActivity activity;

    DismissListener(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
