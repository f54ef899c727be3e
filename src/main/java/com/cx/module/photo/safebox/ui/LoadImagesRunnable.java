/*
 * Queries image records through ImagesDbDao with an ImageValidator and stores the result in
 * images. It then posts ShowImagesRunnable to the activity's handler, which reads that field.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;

import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class LoadImagesRunnable implements Runnable {

    final PhotoSecretAddActivity activity;
    /**
     * Written by run before ShowImagesRunnable is posted. It may be null, in which case
     * ShowImagesRunnable shows the empty view.
     */
    ArrayList<ImagesModel> images;
    private Context context;

    public LoadImagesRunnable(PhotoSecretAddActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // With a null context nothing is queried or posted, so the display step never runs.
        if (context != null) {
            images = ImagesDbDao.queryImages(
                    activity.context.getContentResolver(),
                    new ImageValidator(), true);
            activity.handler.post(new ShowImagesRunnable(this));
        }

    }
}
