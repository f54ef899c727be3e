/*
 * Confirm-button handler for the delete dialog: it asks the group detail activity to delete its
 * photos, then dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class LoveDetailDeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor and used only to reach deletePhotos.
     */
    final PhotoLoveGroupDetailActivity activity;

    LoveDetailDeleteConfirmListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the delete before closing the confirm dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deletePhotos();
        dialog.dismiss();
    }
}
