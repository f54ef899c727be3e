/*
 * Stores LocalFileHandler's groups for the file on the activity, then posts ApplyFilesTask with
 * runOnUiThread so the view changes happen on the UI thread.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.LocalFileHandler;

import java.io.File;

class LoadFilesTask implements Runnable {
    final LocalPhotoGroupActivity activity;
    final File file;

    LoadFilesTask(LocalPhotoGroupActivity context, File file) {
activity = context;
this.file = file;
    }

    @Override
    public void run() {
activity.groups = LocalFileHandler.listGroups(file);
activity.runOnUiThread(new ApplyFilesTask(this));
    }
}
