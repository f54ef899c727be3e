/*
 * Cancel button of the add-to-secret confirm dialog: it only dismisses the dialog and leaves the
 * selection as it is.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class LoveDetailAddSecretCancelListener implements DialogInterface.OnClickListener {

    final LoveDetailAddSecretClickListener parent;

    LoveDetailAddSecretCancelListener(LoveDetailAddSecretClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
