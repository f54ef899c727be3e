/*
 * Handles the move screen's result message, hiding the loading dialog first. A message with what 4
 * sends a refresh broadcast, sets PhotoLoveGroupActivity.needsRefresh and shows a toast. A message
 * with what 6 only shows a toast, and any other value shows nothing. Every message then leaves the
 * screen through onBackPressed and sets the static selectedImages to null.
 */
package com.cx.module.photo.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.receiver.RefreshReceiver;

class MoveResultHandler extends Handler {
    final PhotoLoveGroup4MoveActivity activity;

    MoveResultHandler(PhotoLoveGroup4MoveActivity photoLoveGroup4MoveActivity) {
        this.activity = photoLoveGroup4MoveActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.hideLoadingDialog();
        switch (msg.what) {
            case 4:
                RefreshReceiver.sendRefreshBroadcast(this.activity.context);
                PhotoLoveGroupActivity.needsRefresh = true;
                ToastUtils.showToast(this.activity, "添加成功");
                break;
            case 6:
                ToastUtils.showToast(this.activity, "移动失败了！");
                break;
            default:
                break;
        }
        this.activity.onBackPressed();
        PhotoLoveGroup4MoveActivity.selectedImages = null;
    }
}
