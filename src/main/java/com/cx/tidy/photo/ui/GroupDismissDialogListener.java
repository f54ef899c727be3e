/*
 * Cancel button of the per-group deletion prompt. It only dismisses the dialog, leaving
 * selectedImages and selectedGroup as the click set them.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class GroupDismissDialogListener implements DialogInterface.OnClickListener {
    final GroupDeleteController controller;

    GroupDismissDialogListener(GroupDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
