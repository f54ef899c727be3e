/*
 * Runs on the main thread through the activity's handler. It closes the progress and passes the
 * queried images to populateItems, or drops them if the activity is finishing.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class MediaLoadResultTask implements Runnable {
    final ArrayList<ImagesModel> items;
    final MediaLoadTask loadTask;

    MediaLoadResultTask(MediaLoadTask loadTask, ArrayList<ImagesModel> items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    @Override
    public void run() {
        if (!this.loadTask.activity.isFinishing()) {
            this.loadTask.activity.dismissProgress();
            this.loadTask.activity.populateItems(this.items);
        }
    }
}
