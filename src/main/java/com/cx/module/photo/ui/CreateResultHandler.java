/*
 * Turns the create screen's worker results into navigation. Message 0 follows a group save: it
 * reopens the group list, then shows a failure toast when the selected group has no positive id,
 * or else opens the detail screen. Messages 4, 5 and 6 follow a move of selected images. Each one
 * clears the shared image selection and finishes the screen; message 4 also brings back the main
 * and group-list screens.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;

class CreateResultHandler extends Handler {

    final PhotoLoveGroupCreateActivity activity;

    CreateResultHandler(PhotoLoveGroupCreateActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.dismissProgress();
                // This is read before any screen starts. SaveGroupTask sets selectedIndex to 3
                // only for a group that had no id, and the detail screen gets the result as isNew.
                boolean isNew = PhotoLoveGroupActivity.selectedIndex == 3;
                Intent intent = new Intent(activity, PhotoLoveGroupActivity.class);
                // Clear-top brings back the existing group list
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // SaveGroupTask has already copied the saved id into loveGid. A value of 0 or less
                // means no id was assigned.
                if (PhotoLoveGroupActivity.selectedGroup.loveGid <= 0) {
                    ToastUtils.showToast(activity, "\u521B\u5EFA\u5931\u8D25\u4E86\uFF01");
                } else {
                    Intent detailIntent = new Intent(activity, PhotoLoveGroupDetailActivity.class);
                    detailIntent.putExtra("isNew", isNew);
                    activity.startActivity(detailIntent);
                    activity.finish();
                }
                break;
            // Message 1 refreshes the selection state and leaves the progress dialog as it is.
            case 1:
                activity.updateSelectedState();
                break;
            // Codes 4, 5 and 6 follow the mapping in LoveGroupMoveTask: a positive result, a
            // result below -1, and 0 or -1.
            case 4:
                activity.dismissProgress();
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                ToastUtils.showToast(activity, "\u6DFB\u52A0\u6210\u529F");
                Intent mainIntent = new Intent(activity, PhotoMainActivity.class);
                // Main starts first and the group list second, so the group list ends up on top.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(mainIntent);
                Intent groupListIntent = new Intent(activity, PhotoLoveGroupActivity.class);
                groupListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(groupListIntent);
                activity.finish();
                break;
            // Code 5 finishes with no toast.
            case 5:
                activity.dismissProgress();
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                activity.finish();
                break;
            case 6:
                activity.dismissProgress();
                PhotoLoveGroup4MoveActivity.selectedImages = null;
                ToastUtils.showToast(activity, "\u79FB\u52A8\u5931\u8D25\u4E86\uFF01");
                activity.finish();
                break;
        }
    }
}
