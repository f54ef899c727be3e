/*
 * Applies the outcome of a NearbyHotOldActivity data load to its views on the handler's thread.
 * Every message first ends the loading indicators. msg.what then picks one of five layouts: the
 * app list, a failure panel, an empty-data panel, or a no-network or timeout toast that falls back
 * to an error panel only when no apps are already on screen. It reads and writes the activity's
 * appList, adapter and error views, so the activity must create them before any message arrives.
 */
package com.cx.module.launcher.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.StringIds;

class NearbyHotOldHandler extends Handler
{
    final NearbyHotOldActivity activity;
    
    NearbyHotOldHandler(NearbyHotOldActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // The dialog and the refresh spinner are stopped before the switch, so every outcome,
        // including an unknown code, ends the loading state.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
        if(null != activity.swipeRefreshLayout)
            activity.swipeRefreshLayout.setRefreshing(false);
        
        switch (msg.what)
        {
            case 1:
                activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                activity.netErrorLayout.setVisibility(View.GONE);
                activity.tryAgainButton.setVisibility(View.GONE);
                // A null or empty list leaves the adapter's current rows as they are, while the
                // list area is still made visible.
                if (activity.appList != null && !activity.appList.isEmpty())
                {
                    activity.adapter.setApps(activity.appList);
                }
                break;
            case 2:
                activity.checkNetText.setText(StringIds.launcher_module_failure);
                activity.netErrorLayout.setVisibility(View.VISIBLE);
                activity.swipeRefreshLayout.setVisibility(View.GONE);
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                // Clearing appList here means a later no-network or timeout message finds it empty
                // and shows the error panel instead of keeping stale rows.
                activity.appList.clear();
                break;
            case 3:
                activity.checkNetText.setText(StringIds.launcher_module_null_data);
                // Unlike the failure case, the empty-data case also hides the network_error and
                // line_view views and offers no retry button.
                activity.findViewById(IdRes.network_error).setVisibility(View.GONE);
                activity.findViewById(IdRes.line_view).setVisibility(View.GONE);
                activity.netErrorLayout.setVisibility(View.VISIBLE);
                activity.tryAgainButton.setVisibility(View.GONE);
                activity.swipeRefreshLayout.setVisibility(View.GONE);
                activity.appList.clear();
                break;
            case 4:
                String noNet = activity.context.getResources().getString(
                        StringIds.launcher_module_no_network);
                Toast.makeText(activity.context, noNet, Toast.LENGTH_SHORT)
                        .show();
                // Apps already on screen are kept after the toast. Only when there is nothing to
                // show does the check-settings text appear, with a click handler that can open
                // settings.
                if (activity.appList == null || activity.appList.isEmpty())
                {
                    activity.checkNetText.setText(Html.fromHtml(activity.getString(StringIds.launcher_module_check_net_setting)));
                    activity.checkNetText.setOnClickListener(activity.settingClickListener);
                    activity.netErrorLayout.setVisibility(View.VISIBLE);
                    activity.swipeRefreshLayout.setVisibility(View.GONE);
                    activity.tryAgainButton.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String timeOut = activity.context.getResources().getString(
                        StringIds.launcher_module_time_out);
                Toast.makeText(activity.context, timeOut, Toast.LENGTH_SHORT)
                        .show();
                if (activity.appList == null || activity.appList.isEmpty())
                {
                    activity.checkNetText.setText(StringIds.launcher_module_time_out);
                    activity.netErrorLayout.setVisibility(View.VISIBLE);
                    activity.swipeRefreshLayout.setVisibility(View.GONE);
                    activity.tryAgainButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
