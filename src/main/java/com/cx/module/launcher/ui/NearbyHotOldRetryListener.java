/*
 * Click handler that shows the activity's loading dialog and calls loadData; NearbyHotOldHandler
 * dismisses that dialog when the result message arrives.
 */
package com.cx.module.launcher.ui;

import android.view.View;

class NearbyHotOldRetryListener implements View.OnClickListener
{
    final NearbyHotOldActivity activity;
    
    NearbyHotOldRetryListener(NearbyHotOldActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.loadingDialog.show();
        activity.loadData();
    }
}
