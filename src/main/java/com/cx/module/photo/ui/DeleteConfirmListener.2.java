package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoOftenUseFragmentActivity activity;
    DeleteConfirmListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showDeleteProgress();
        dialog.dismiss();
    }
}
