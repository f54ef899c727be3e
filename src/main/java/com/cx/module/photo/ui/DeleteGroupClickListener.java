/*
 * Confirms deletion of the selected love group: it closes the dialog, shows the edit screen's
 * loading indicator and hands a DeleteGroupRunnable to the activity's runInBackground.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DeleteGroupClickListener implements DialogInterface.OnClickListener {

    final PhotoLoveGroupEditActivity activity;

    DeleteGroupClickListener(PhotoLoveGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.showLoading();
        this.activity.runInBackground(new DeleteGroupRunnable(this));
    }
}
