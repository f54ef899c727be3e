package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;

class SaveCallback implements Runnable {

    final PhotoLoveGroupEditActivity activity;
    final boolean updateTitle;
    final boolean updateSubTitle;
    final String title;
    final String subTitle;

    SaveCallback(PhotoLoveGroupEditActivity activity2, boolean updateTitle2, boolean updateSubTitle2, String title2, String subTitle2) {
        this.activity = activity2;
        this.updateTitle = updateTitle2;
        this.updateSubTitle = updateSubTitle2;
        this.title = title2;
        this.subTitle = subTitle2;
    }

    /**
     * The local boolean title holds the update result, not the field this.title. Nothing to update
     * counts as success; code 0 closes the screen, 2 reports a duplicate label.
     */
    public void run() {
        boolean title = true;
        if (this.updateTitle || this.updateSubTitle) {
            title = PhotoSearchDbHelper.getInstance().updateLoveGroupTitle(PhotoLoveGroupActivity.selectedGroup.loveGid, this.title, this.subTitle);
            if (title) {
                PhotoLoveGroupActivity.selectedGroup.subTitle = this.subTitle;
                PhotoLoveGroupActivity.selectedGroup.title = this.title;
            }
            PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
        }
        this.activity.handler.sendEmptyMessage(title ? 0 : 2);
    }
}
