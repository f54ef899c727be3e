/*
 * Dialog button handler that dismisses the dialog and then finishes LaunDLAppActivity, closing the
 * screen that showed it.
 */
package com.cx.module.launcher.ui;

import android.content.DialogInterface;

class LaunDLAppExitListener implements DialogInterface.OnClickListener
{
    final LaunDLAppActivity activity;
    
    LaunDLAppExitListener(LaunDLAppActivity activity)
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
