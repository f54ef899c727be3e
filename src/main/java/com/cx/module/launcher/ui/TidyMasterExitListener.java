/*
 * Dialog button handler that dismisses the activity's spaceLowDialog rather than the clicked
 * dialog. It then finishes the activity and kills the current process, so the whole app process
 * ends.
 */
package com.cx.module.launcher.ui;

import android.content.DialogInterface;

class TidyMasterExitListener implements DialogInterface.OnClickListener
{
    final TidyMasterActivity activity;
    
    TidyMasterExitListener(TidyMasterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.spaceLowDialog.dismiss();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
