/*
 * Button handler of spaceLowDialog: it dismisses the dialog, finishes the activity and then kills
 * the app's own process, so all in-memory state, including the static fields these screens share,
 * is lost.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.os.Process;

class RestartAppClickListener implements DialogInterface.OnClickListener {

    final BaseSearchGroupActivity activity;

    RestartAppClickListener(BaseSearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.spaceLowDialog.dismiss();
        this.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
