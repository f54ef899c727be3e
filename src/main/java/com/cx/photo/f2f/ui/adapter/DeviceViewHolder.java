/*
 * Looks up the four views of one device row once, so that binding does not search the view tree
 * again; mark1 and mark2 are the two marker images.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.photo.f2f.ViewIds;

final class DeviceViewHolder {
    TextView deviceName;
    ImageView icon;
    ImageView mark1;
    ImageView mark2;

    public DeviceViewHolder(View layout) {
        deviceName = (TextView) layout.findViewById(ViewIds.tv_device_name);
        icon = (ImageView) layout.findViewById(ViewIds.device_icon);
        mark1 = (ImageView) layout.findViewById(ViewIds.device_mark1);
        mark2 = (ImageView) layout.findViewById(ViewIds.device_mark2);
    }

}
