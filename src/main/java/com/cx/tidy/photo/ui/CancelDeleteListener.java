/*
 * Cancel button of the progress dialog for ScreenShotDeleteController. It sets the shared
 * cancelled flag, which the background deletion loop checks before posting each further step.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ScreenShotDeleteController controller;

    CancelDeleteListener(ScreenShotDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.cancelled = true;
    }
}
