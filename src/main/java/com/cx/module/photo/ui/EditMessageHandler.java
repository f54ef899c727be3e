/*
 * Reacts on the edit screen to results from its tasks: 1 after the group is deleted, 0 after a
 * successful save, 2 when the title update fails. Message 1 first reopens the group list and then
 * takes the same closing steps as 0. Message 2 keeps the screen open, shows the duplicate-label
 * toast and refocuses the name field.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class EditMessageHandler extends Handler {

    final PhotoLoveGroupEditActivity activity;

    EditMessageHandler(PhotoLoveGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Intent intent = new Intent(activity, PhotoLoveGroupActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing group list in the task stack and
                // finishes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // falls through to close this screen
            case 0:
                activity.dismissLoading();
                activity.finish();
                return;
            case 2:
                activity.dismissLoading();
                ToastUtils.showToast(activity, activity.getString(PhotoResourceIds.label_duplicate));
                activity.nameEdit.requestFocus();
                return;
            default:
                return;
        }
    }
}
