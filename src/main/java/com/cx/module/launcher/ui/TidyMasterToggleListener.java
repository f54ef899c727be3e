/*
 * Click handler for TidyMasterActivity's main button. When the installed flag is set it opens the
 * app; otherwise it runs checkDownloadState.
 */
package com.cx.module.launcher.ui;

import android.view.View;

class TidyMasterToggleListener implements View.OnClickListener
{
    final TidyMasterActivity activity;
    
    TidyMasterToggleListener(TidyMasterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.installed)
        {
            activity.openTidyMaster();
        }
        else
        {
            activity.checkDownloadState();
        }
    }
}
