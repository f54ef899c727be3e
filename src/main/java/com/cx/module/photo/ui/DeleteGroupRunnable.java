/*
 * Deletes the selected love group from the database by its loveGid and sets the shared
 * selectedIndex to 2. It then sends message 1 to the edit screen's handler, which reopens the
 * group list and closes the edit screen.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;

class DeleteGroupRunnable implements Runnable {

    final DeleteGroupClickListener parent;

    DeleteGroupRunnable(DeleteGroupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PhotoSearchDbHelper.getInstance().deleteLoveGroup(PhotoLoveGroupActivity.selectedGroup.loveGid);
        PhotoLoveGroupActivity.selectedIndex = 2;
        this.parent.activity.handler.sendEmptyMessage(1);
    }
}
