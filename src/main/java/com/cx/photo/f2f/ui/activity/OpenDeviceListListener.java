/*
 * Click listener on the settings screen that opens F2fDeviceListActivity for the group's members.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenDeviceListListener implements View.OnClickListener {
    final F2fSettingActivity activity;

    OpenDeviceListListener(F2fSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, F2fDeviceListActivity.class));
    }
}
