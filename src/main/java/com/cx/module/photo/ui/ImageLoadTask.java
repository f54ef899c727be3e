/*
 * Background loader for PhotoCollectionActivity: it queries the images whose privacy is "private",
 * stores them in the images field, and posts ImageLoadUiUpdater to the activity's handler, which
 * reads that field.
 */
package com.cx.module.photo.ui;

import android.content.Context;

import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class ImageLoadTask
        implements Runnable {
    final PhotoCollectionActivity activity;
    private Context context;
    ArrayList<ImagesModel> images;

    public ImageLoadTask(PhotoCollectionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // With a null context nothing is queried and no UI update is posted.
        if (this.context != null) {
            this.images = ImagesDbDao.queryByPrivacy(this.activity.context.getContentResolver(), "private");
            this.activity.handler.post(new ImageLoadUiUpdater(this));
        }
    }
}
