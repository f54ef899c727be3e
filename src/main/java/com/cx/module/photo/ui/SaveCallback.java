/*
 * Saves the edited title and subtitle of the selected love group and reports the outcome to the
 * edit screen's handler. When neither field changed it skips the database and reports success.
 * Otherwise it updates the database and copies the values into the in-memory group only on
 * success. It sends 0 for success and 2 for failure.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;

class SaveCallback implements Runnable {

    final PhotoLoveGroupEditActivity activity;
    final boolean updateTitle;
    final boolean updateSubTitle;
    final String title;
    final String subTitle;

    SaveCallback(PhotoLoveGroupEditActivity activity, boolean updateTitle, boolean updateSubTitle, String title, String subTitle) {
        this.activity = activity;
        this.updateTitle = updateTitle;
        this.updateSubTitle = updateSubTitle;
        this.title = title;
        this.subTitle = subTitle;
    }

    public void run() {
        // Holds the success result despite its name; it starts true so an unchanged form counts as
        // saved.
        boolean title = true;
        if (this.updateTitle || this.updateSubTitle) {
            // Both values are written together even when only one flag is set.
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
