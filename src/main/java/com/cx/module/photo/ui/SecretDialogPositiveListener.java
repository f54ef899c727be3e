package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SecretDialogPositiveListener
        implements DialogInterface.OnClickListener {
    final AddSecretClickListener6 clickListener;

    SecretDialogPositiveListener(AddSecretClickListener6 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.activity.sendToSecretBox();
        dialog.dismiss();
    }
}
