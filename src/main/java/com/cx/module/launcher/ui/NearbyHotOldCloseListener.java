/*
 * Click handler for a close view that finishes NearbyHotOldActivity immediately, with no
 * confirmation.
 */
package com.cx.module.launcher.ui;

import android.view.View;

class NearbyHotOldCloseListener implements View.OnClickListener
{
    final NearbyHotOldActivity activity;
    
    NearbyHotOldCloseListener(NearbyHotOldActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
