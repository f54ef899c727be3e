/*
 * Dialog confirm handler that creates a RemoveImageTask, stores it in activity.deleteHelper in
 * place of any earlier one, and starts it with no parameters.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class StartSecretTaskListener implements DialogInterface.OnClickListener {

    final PhotoPreviewActivity activity;

    StartSecretTaskListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteHelper = new RemoveImageTask(activity);
        activity.deleteHelper.execute(new Void[0]);
    }
}
