/*
 * Background half of loadImages. It creates a SyncFlagHolder and stores it in mediaLoader so that
 * onDestroy can reach it. It then queries images through ImagesDbDao and posts the list to the
 * main thread as a MediaLoadResultTask.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.media.SyncFlagHolder;

class MediaLoadTask implements Runnable {
    final F2fUploadImgActivity activity;

    MediaLoadTask(F2fUploadImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.mediaLoader = new SyncFlagHolder();
            this.activity.handler.post(new MediaLoadResultTask(this, ImagesDbDao.queryImages(this.activity.context.getContentResolver(), new ImageValidator(), true, false, this.activity.mediaLoader)));
        }
    }
}
