package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Confirm button: shows the delete progress view, then closes the dialog.
 */
class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    DeleteConfirmListener3(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showDeleteProgress();
        dialog.dismiss();
    }
}
