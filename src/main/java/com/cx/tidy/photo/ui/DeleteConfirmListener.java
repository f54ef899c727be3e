/*
 * Confirm button of the delete confirmation dialog: starts the delete run through the shared click
 * listener, then dismisses the confirmation dialog.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener holder;
    final View view;

    DeleteConfirmListener(DeleteClickListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.startDelete(this.view);
        dialog.dismiss();
    }
}
