/*
 * Cancel button of the group progress dialog. It sets the controller's cancelled flag, which
 * GroupDeleteRunnable checks before posting each remaining deletion step.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class GroupCancelDeleteListener implements DialogInterface.OnClickListener {
    final GroupDeleteController controller;

    GroupCancelDeleteListener(GroupDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.cancelled = true;
    }
}
