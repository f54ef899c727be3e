/*
 * Cancel button of the delete confirmation dialog; it only dismisses the dialog and leaves the
 * selection untouched.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class DeleteDismissListener implements DialogInterface.OnClickListener {

    final DeleteClickListener holder;

    DeleteDismissListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
