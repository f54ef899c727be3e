package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteController controller;

    CancelDeleteListener2(DeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the confirmation; nothing has been deleted at this point.
        dialog.dismiss();
    }
}
