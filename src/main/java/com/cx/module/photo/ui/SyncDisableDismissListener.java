/*
 * Button handler for a PhotoLoveGroupActivity dialog: a click dismisses the activity's
 * syncDisableDialog, which it reaches through the activity reference it is given at construction.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SyncDisableDismissListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;

    SyncDisableDismissListener(PhotoLoveGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the disable-sync dialog without changing sync state.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.syncDisableDialog.dismiss();
    }
}
