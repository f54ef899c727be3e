package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final PhotoLoveGroupDetailActivity activity;

    CancelDeleteListener2(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the flag DeleteProgressTask checks before each path. The delete stops after the current
     * path.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteInterrupted = true;
    }
}
