/*
 * Click handler that finishes the hosting activity with RESULT_OK and puts the chosen access point
 * in the "ap_data" extra.
 */
package com.cx.photo.f2f.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cx.module.huanji.ap.AccessPoint;

class AccessPointClickListener implements View.OnClickListener {
    AccessPointClickListener(AccessPointAdapter owner, AccessPoint accessPoint) {
        this.owner = owner;
        this.item = accessPoint;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The cast needs AccessPoint to be Parcelable, and the next line needs the adapter's
        // context to be an Activity; otherwise the click throws ClassCastException.
        data.putExtra("ap_data", (Parcelable) item);
        Activity activity = (Activity) owner.context;
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    final AccessPoint item;
    final AccessPointAdapter owner;
}
