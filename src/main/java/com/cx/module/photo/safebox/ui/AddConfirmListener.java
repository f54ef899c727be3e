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
     * The selection count captured when the confirm dialog was built; it is not re-read at confirm
     * time.
     */
    final int count;

    AddConfirmListener(SecretAddProgressDialog secretaddprogressdialog,
                       View view1, int i) {
        owner = secretaddprogressdialog;
        view = view1;
        count = i;
    }

    /**
     * Starts the progress before dismissing the confirm dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int j) {
        owner.showProgress(view, count);
        dialogInterface.dismiss();
    }
}
