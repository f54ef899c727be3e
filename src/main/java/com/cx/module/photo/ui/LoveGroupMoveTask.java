/*
 * Background job that saves a group together with the shared selected images. It reports the
 * outcome to a handler that it holds only weakly.
 */
package com.cx.module.photo.ui;

import android.os.Handler;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;

import java.lang.ref.WeakReference;

class LoveGroupMoveTask implements Runnable {
    private WeakReference<Handler> handlerRef;
    private LoveGroup group;

    public LoveGroupMoveTask(LoveGroup group, Handler handler) {
        this.group = group;
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void run() {
        long result = PhotoSearchDbHelper.getInstance().saveLoveGroupWithImages(group, PhotoLoveGroup4MoveActivity.selectedImages);
        Handler handler = this.handlerRef.get();
        if (handler != null) {
            // A result above 0 sends 4, a result below -1 sends 5, and 0 or -1 sends 6. If the
            // handler has been collected, nothing is sent.
            handler.sendEmptyMessage(result > 0 ? 4 : result < -1 ? 5 : 6);
        }
    }
}
