/*
 * Confirm button of the delete dialog. It starts the activity's delete progress display first,
 * then closes this dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SearchDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    SearchDetailDeleteConfirmListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showDeleteProgress();
        dialog.dismiss();
    }
}
