/*
 * Handles the outcome codes that MoveCreateGroupTask sends. For each of 4, 5 and 6 it closes
 * progress, clears the shared image selection, sets groupCreated and finishes the screen. The
 * codes differ only in the feedback they give.
 */
package com.cx.module.photo.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.receiver.RefreshReceiver;

class MoveCreateHandler extends Handler {
    final PhotoLoveGroup4MoveCreateActivity activity;

    MoveCreateHandler(PhotoLoveGroup4MoveCreateActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // On success it also sends a refresh broadcast and sets the group list's needsRefresh
            // flag before the toast.
            case 4:
                RefreshReceiver.sendRefreshBroadcast(activity.context);
                PhotoLoveGroupActivity.needsRefresh = true;
                activity.dismissProgress();
                PhotoLoveGroup4MoveCreateActivity.groupCreated = true;
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                ToastUtils.showToast(activity, "添加成功");
                activity.finish();
                break;
            // Code 5 finishes with no toast.
            case 5:
                activity.dismissProgress();
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                PhotoLoveGroup4MoveCreateActivity.groupCreated = true;
                activity.finish();
                break;
            // Code 6 shows a toast before finishing.
            case 6:
                activity.dismissProgress();
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                PhotoLoveGroup4MoveCreateActivity.groupCreated = true;
                ToastUtils.showToast(activity, "移动失败了！");
                activity.finish();
                break;
        }
    }
}
