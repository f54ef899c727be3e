/*
 * Cancel button of the screenshot delete progress dialog; it sets the listener's cancelled flag so
 * the delete run can stop.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class ScreenShotDeleteCancelListener implements DialogInterface.OnClickListener {

    final ScreenShotDeleteListener holder;

    ScreenShotDeleteCancelListener(ScreenShotDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.cancelled = true;
    }
}
