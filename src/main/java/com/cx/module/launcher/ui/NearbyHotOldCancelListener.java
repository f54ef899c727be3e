/*
 * Finishes NearbyHotOldActivity when a dialog is cancelled, for example with the back key, so the
 * screen does not stay open behind it.
 */
package com.cx.module.launcher.ui;

import android.content.DialogInterface;

class NearbyHotOldCancelListener implements DialogInterface.OnCancelListener
{
    final NearbyHotOldActivity activity;
    
    NearbyHotOldCancelListener(NearbyHotOldActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
