/*
 * Dialog handler that starts leaving the online group with a message, flagging the activity as
 * exiting and showing the exiting progress tip first.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.DialogInterface;

import com.cx.photo.f2f.F2fStringIds;

class ExitWithTipListener implements DialogInterface.OnClickListener {
    final String message;
    final F2fOnlineActivity activity;

    ExitWithTipListener(F2fOnlineActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.isExiting = true;
        this.activity.showProgress(this.activity.getString(F2fStringIds.f2f_exiting_tip));
        // With at least one known device, the message goes to all devices; with an empty device
        // map, there is no one to notify, so the exit finishes at once.
        if (this.activity.groupManager.deviceMap.size() > 0) {
            this.activity.sendToAllDevices(this.message);
        } else {
            this.activity.finishExit();
        }
    }
}
