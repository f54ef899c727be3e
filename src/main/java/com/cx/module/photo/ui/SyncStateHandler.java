/*
 * Applies sync changes on the group list screen. Message 0 comes from the sync dialogs: it passes
 * the flag to setAllGroupsSync, sets the switch and preferences, then hides the loading dialog.
 * Message 1 copies a flag into the view and preferences, and message 2 starts the group load.
 */
package com.cx.module.photo.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cx.module.photo.db.PhotoSearchDbHelper;

class SyncStateHandler extends Handler {
    final PhotoLoveGroupActivity activity;

    SyncStateHandler(PhotoLoveGroupActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                boolean isSync = message.getData().getBoolean("isSync");
                PhotoSearchDbHelper.getInstance().setAllGroupsSync(isSync);
                activity.syncSwitch.setChecked(isSync);
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("globalSync", isSync);
                editor.putBoolean("lastGlobalSync", isSync);
                // globalSync and lastGlobalSync always get the same value. apply writes them
                // without blocking the caller.
                editor.apply();
                activity.hideLoadingDialog();
                break;
            case 1:
                activity.rootView.setVisibility(View.VISIBLE);
                // The flag defaults to false when the message has no isSync. The root view is made
                // visible before the flag is read.
                activity.syncLoading = message.getData().getBoolean("isSync", false);
                activity.syncSwitch.setChecked(activity.syncLoading);
                SharedPreferences.Editor editor2 = activity.preferences.edit();
                editor2.putBoolean("globalSync", activity.syncLoading);
                editor2.putBoolean("lastGlobalSync", activity.syncLoading);
                editor2.apply();
                break;
            case 2:
                activity.startGroupLoad();
                break;
        }
    }
}
