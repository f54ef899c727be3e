/*
 * Click handler on the device-list screen that opens the download-image screen with an explicit
 * intent carrying no extras.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenDownloadClickListener implements View.OnClickListener {
    final F2fDeviceListActivity activity;

    OpenDownloadClickListener(F2fDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, F2fDownloadImgActivity.class));
    }
}
