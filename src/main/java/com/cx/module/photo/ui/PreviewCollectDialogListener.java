/*
 * Dialog click handler that deletes the current image through the activity, passing the clicked
 * view and 1, then closes the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class PreviewCollectDialogListener implements DialogInterface.OnClickListener {
    final PreviewDeleteClickListener owner;
    final View view;

    PreviewCollectDialogListener(PreviewDeleteClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteCurrentImage(view, 1);
        dialog.dismiss();
    }
}
