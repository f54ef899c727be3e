/*
 * Cancels a running deletion by raising the owner's cancelled flag. The worker thread sees the
 * flag before its next image and counts no further images.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ByDayDeleteClickListener owner;

    DeleteCancelListener(ByDayDeleteClickListener byDayDeleteClickListener) {
        this.owner = byDayDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.owner.cancelled = true;
    }
}
