/*
 * Serves the cancel button of the delete confirmation; it only dismisses the dialog, so no
 * deletion starts.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ByDayDeleteClickListener owner;

    DialogDismissListener(ByDayDeleteClickListener byDayDeleteClickListener) {
        this.owner = byDayDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
