/*
 * Handles the progress dialog's cancel button by raising the holder's cancelled flag, which stops
 * the background delete loop before it posts the next image.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener holder;

    DeleteCancelListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.cancelled = true;
    }
}
