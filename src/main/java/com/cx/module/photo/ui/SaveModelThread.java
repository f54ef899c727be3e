/*
 * Records one use of the given image in the photo search database on its own thread, away from the
 * caller's thread.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;

class SaveModelThread extends Thread {

    final PhotoPreviewActivity activity;
    final ImagesModel model;

    SaveModelThread(PhotoPreviewActivity activity, ImagesModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        PhotoSearchDbHelper.getInstance().recordImageUse(model);
    }
}
