package com.cx.module.photo.ui;

import android.content.DialogInterface;

class RefreshDismissListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    RefreshDismissListener(DeleteClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calls the activity's shouldShowRationale first, then closes the dialog.
        owner.activity.getPermissions();
        dialog.dismiss();
    }
}
