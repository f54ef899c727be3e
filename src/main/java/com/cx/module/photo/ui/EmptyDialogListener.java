/*
 * Button handler of the select screen's empty dialog; it dismisses the activity's emptyDialog
 * field rather than the dialog passed in.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final PhotoLoveSelectActivity activity;

    EmptyDialogListener(PhotoLoveSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.emptyDialog.dismiss();
    }
}
