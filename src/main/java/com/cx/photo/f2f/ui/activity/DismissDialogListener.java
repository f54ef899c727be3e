/*
 * Dialog button handler on the upload screen that only dismisses the dialog it was clicked in and
 * changes nothing else.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final F2fMyUploadActivity activity;

    DismissDialogListener(F2fMyUploadActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
