/*
 * Pull-to-refresh handler for the download-image list. It copies the device manager's current
 * devices into a new list and asks the activity to reload image paths from them.
 */
package com.cx.photo.f2f.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final F2fDownloadImgActivity activity;

    PullRefreshListener(F2fDownloadImgActivity activity) {
        this.activity = activity;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A separate list is built, so later changes to the device map do not alter the list being
        // loaded.
        ArrayList devices = new ArrayList();
        devices.addAll(this.activity.deviceManager.deviceMap.values());
        this.activity.loadDevices(devices);
    }
}
