package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener4 listener;

    DeleteCancelListener2(DeleteClickListener4 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the selection and select mode stay as they were.
        dialog.dismiss();
    }
}
