/*
 * Dialog button handler that dismisses the dialog it belongs to and then finishes
 * TidyMasterActivity.
 */
package com.cx.module.launcher.ui;

import android.content.DialogInterface;

class TidyMasterCloseListener implements DialogInterface.OnClickListener
{
    final TidyMasterActivity activity;
    
    TidyMasterCloseListener(TidyMasterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
