/*
 * Cancel button of the add-to-secret confirm dialog: it only dismisses the dialog, and the stored
 * parent is never read.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelAddSecretListener implements DialogInterface.OnClickListener {
    final ByDayAddSecretClickListener parent;

    CancelAddSecretListener(ByDayAddSecretClickListener byDayAddSecretClickListener) {
        parent = byDayAddSecretClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
