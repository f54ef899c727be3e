/*
 * Builds a new group from the move-create screen's name and subtitle, stamps it with the current
 * time, and saves it with the shared selected images.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;

class MoveCreateGroupTask implements Runnable {

    final PhotoLoveGroup4MoveCreateActivity activity;

    MoveCreateGroupTask(PhotoLoveGroup4MoveCreateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LoveGroup loveGroup5 = new LoveGroup();
        loveGroup5.title = activity.groupName;
        loveGroup5.subTitle = activity.groupSubName;
        loveGroup5.dateType = 3;
        loveGroup5.createDate = System.currentTimeMillis();
        long result = PhotoSearchDbHelper.getInstance().saveLoveGroupWithImages(loveGroup5, PhotoLoveGroup4MoveActivity.selectedImages);
        // The mapping is the same as in LoveGroupMoveTask: positive gives 4, below -1 gives 5, and
        // 0 or -1 gives 6. Here the handler is held strongly.
        activity.handler.sendEmptyMessage(result > 0 ? 4 : result < -1 ? 5 : 6);
    }
}
