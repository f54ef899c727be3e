/*
 * Click handler for LaunDLAppActivity's main button. When the activity's opening flag is set it
 * calls openTidyMaster; otherwise it runs checkDownloadData.
 */
package com.cx.module.launcher.ui;

import android.view.View;

class LaunDLAppToggleListener implements View.OnClickListener
{
    final LaunDLAppActivity activity;
    
    LaunDLAppToggleListener(LaunDLAppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.opening)
        {
            activity.openTidyMaster();
        }
        else
        {
            activity.checkDownloadData();
        }
    }
}
