/*
 * Click handler for the activity's status text. It opens system settings only when the displayed
 * text contains the word in the check, so clicks on other messages do nothing.
 */
package com.cx.module.launcher.ui;

import android.view.View;

import com.cx.tools.utils.AppUtils;

class NearbyHotOldSettingsListener implements View.OnClickListener
{
    final NearbyHotOldActivity activity;
    
    NearbyHotOldSettingsListener(NearbyHotOldActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.checkNetText.getText().toString().indexOf("设置") != -1)
        {
            AppUtils.openSettings(activity.context);
        }
    }
}
