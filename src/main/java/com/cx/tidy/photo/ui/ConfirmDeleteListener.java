/*
 * Confirm button of the deletion prompt. It calls ScreenShotDeleteController.showProgress, which
 * opens the progress dialog and starts the background deletion thread, then dismisses the prompt.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final View view;
    final ScreenShotDeleteController controller;

    ConfirmDeleteListener(ScreenShotDeleteController controller, View v) {
        this.controller = controller;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showProgress(view);
        dialog.dismiss();
    }
}
