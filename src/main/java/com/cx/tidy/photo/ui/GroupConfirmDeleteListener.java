/*
 * Confirm button of the per-group deletion prompt. It calls GroupDeleteController.showProgress to
 * open the progress dialog and start GroupDeleteRunnable on a new thread, then dismisses the
 * prompt.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class GroupConfirmDeleteListener implements DialogInterface.OnClickListener {
    final View view;
    final GroupDeleteController controller;

    GroupConfirmDeleteListener(GroupDeleteController controller, View v) {
        this.controller = controller;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showProgress(view);
        dialog.dismiss();
    }
}
