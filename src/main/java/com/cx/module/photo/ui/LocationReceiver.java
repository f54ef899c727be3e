/*
 * Receives location broadcasts for PhotoSearchGroupActivity. The location is read from the
 * "location" extra as a BDLocation. On an accepted fix, it stores the coordinates and starts a
 * GroupSearchTask, which passes them to a nearby group loader.
 */
package com.cx.module.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.cx.base.util.ToastUtils;

class LocationReceiver extends BroadcastReceiver {
    final PhotoSearchGroupActivity activity;

    LocationReceiver(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BDLocation loc = (BDLocation) intent.getParcelableExtra("location");
        int lt = loc.getLocType();
        // Only GPS, network and offline fixes are accepted; any other type shows a toast and the
        // empty view.
        if (lt != BDLocation.TypeGpsLocation && lt != BDLocation.TypeNetWorkLocation && lt != BDLocation.TypeOffLineLocation) {
            ToastUtils.showToast(this.activity, "无法获取位置信息");
            this.activity.showEmpty();
        } else {
            // The coordinates are stored before the task is created, because loadGroups reads them
            // from the activity in the background.
            this.activity.latitude = loc.getLatitude();
            this.activity.longitude = loc.getLongitude();
            this.activity.locationTask = new GroupSearchTask(this.activity);
            this.activity.locationTask.execute(new Void[0]);
        }

    }
}
