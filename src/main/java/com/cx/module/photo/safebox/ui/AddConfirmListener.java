/*
 * Starts encryption after the user confirms the add dialog: showProgress gets the original view
 * and the selected count, and then the confirmation dialog is dismissed.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * 加密点击确认
 *
 */
class AddConfirmListener implements DialogInterface.OnClickListener {

    final SecretAddProgressDialog owner;
    final View view;
    /**
     * Number of selected images, shown as the total in the first progress text.
     */
    final int count;

    AddConfirmListener(SecretAddProgressDialog owner,
                       View view, int count) {
        this.owner = owner;
        this.view = view;
        this.count = count;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showProgress(view, count);
        dialog.dismiss();
    }
}
