/*
 * Click handler that calls NearbyHotActivity's openDownloadTask; the clicked view is not used.
 */
package com.cx.module.launcher.ui;

import android.view.View;

class NearbyHotRetryListener implements View.OnClickListener
{
    final NearbyHotActivity activity;
    
    NearbyHotRetryListener(NearbyHotActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.openDownloadTask();
    }
}
