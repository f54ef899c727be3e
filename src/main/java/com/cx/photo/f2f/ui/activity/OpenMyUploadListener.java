/*
 * Click listener on the settings screen that opens F2fMyUploadActivity, showing what this device
 * has shared.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenMyUploadListener implements View.OnClickListener {
    final F2fSettingActivity activity;

    OpenMyUploadListener(F2fSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, F2fMyUploadActivity.class));
    }
}
