/*
 * Dialog button for MySetActivity that only dismisses the dialog it was clicked on; the stored
 * activity is never read.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class CloseAutoUploadDialogListener implements DialogInterface.OnClickListener {
    final MySetActivity activity;

    CloseAutoUploadDialogListener(MySetActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
    }
}
