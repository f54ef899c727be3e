/*
 * Dialog confirm handler that calls addToSecretBox on the often-use activity and dismisses the
 * dialog after that call returns.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SecretConfirmListener implements DialogInterface.OnClickListener {
    final PhotoOftenUseFragmentActivity activity;
    SecretConfirmListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addToSecretBox();
        dialog.dismiss();
    }
}
