/*
 * Cancel button of the screenshot delete confirmation dialog; it only dismisses the dialog, and
 * the chosen group and images stay stored on the listener.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class ScreenShotDeleteDismissListener implements DialogInterface.OnClickListener {

    final ScreenShotDeleteListener holder;

    ScreenShotDeleteDismissListener(ScreenShotDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
