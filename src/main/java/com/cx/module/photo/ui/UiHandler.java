/*
 * Handles the select screen's messages on the thread that created the handler. Message 0 is sent
 * by CreateGroupTask after saving, message 1 toggles select-all, and message 2 closes the screen.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cx.module.photo.PhotoResourceIds;

class UiHandler extends Handler {
    final PhotoLoveSelectActivity activity;

    UiHandler(PhotoLoveSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hideLoading();
                Intent intent = new Intent(activity, PhotoLoveGroupActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing group screen forward and closes
                // what is above it; the detail screen then opens on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);

                Intent intentDetail = new Intent(activity, PhotoLoveGroupDetailActivity.class);
                activity.startActivity(intentDetail);
                break;
            case 1:
                // msg.obj must be a Boolean: true selects all images and labels the button
                // unselect-all, false clears them.
                boolean isChange = (boolean) msg.obj;
                if (isChange) {
                    activity.imageAdapter.selectAll();
                } else {
                    activity.imageAdapter.clearSelection();
                }
                activity.selectAllView.setText(isChange ? PhotoResourceIds.tv_unselect_all : PhotoResourceIds.tv_select_all);
                activity.hideLoading();
                break;
            case 2:
                activity.hideLoading();
                activity.finish();
                break;
        }
        super.handleMessage(msg);
    }
}
