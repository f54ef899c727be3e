/*
 * Confirm handler for leaving the online group. It dismisses the dialog and clears the group
 * manager's name-change listener so later name events no longer reach this screen. It then hides
 * progress and sends the exit broadcast.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.DialogInterface;

import com.cx.module.hotspot.NameChangeListener;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final F2fOnlineActivity activity;

    ExitConfirmListener(F2fOnlineActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.groupManager.setNameChangeListener((NameChangeListener) null);
        this.activity.dismissProgress();
        this.activity.sendExitBroadcast(this.activity.context);
    }
}
