/*
 * Abort button for a running delete. It sets deleteInterrupted, which DeleteProgressTask checks
 * before each path, so the current path finishes and the rest stay.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class LoveDetailAbortDeleteListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupDetailActivity activity;

    LoveDetailAbortDeleteListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteInterrupted = true;
    }
}
