/*
 * Opens the detail screen for a device group when its header is tapped, passing that group's
 * ImageItem to the activity's openMoreActivity.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;

import com.cx.photo.f2f.logic.domain.ImageItem;

class DeviceHeaderClickListener implements View.OnClickListener {
    DeviceHeaderClickListener(DeviceHeaderHolder holder, ImageItem imageItem) {
        this.holder = holder;
        item = imageItem;
    }

    @Override
    public void onClick(View v) {
        holder.owner.activity.openMoreActivity(item);
    }

    final ImageItem item;
    final DeviceHeaderHolder holder;
}
