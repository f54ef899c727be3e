/*
 * Cancel button handler for the adapter's mobile-data prompt. It only dismisses the dialog, so no
 * download starts.
 */
package com.cx.module.launcher.ui.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final AppListAdapter adapter;
    
    DialogDismissListener(AppListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
