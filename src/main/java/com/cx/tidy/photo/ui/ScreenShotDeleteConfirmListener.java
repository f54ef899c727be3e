/*
 * Confirm button of the screenshot delete confirmation dialog: calls startDelete on the shared
 * listener, which shows progress and starts the worker thread, then dismisses this dialog.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class ScreenShotDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ScreenShotDeleteListener holder;
    final View view;

    ScreenShotDeleteConfirmListener(ScreenShotDeleteListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.startDelete(this.view);
        dialog.dismiss();
    }
}
