/*
 * Background check for recently added photos that decides what to post to the activity's handler.
 * It queries valid images and asks TidyPhotoTempManager for the recent ones. It returns early when
 * stopped is set between these slow steps or when the activity has been collected. A non-empty
 * recent list raises a red point through a SHOW_RED_POINT event and posts CloseDialogReceiver. An
 * empty list posts WorkerThread when temp models exist, else MainHandler, and a null list posts
 * nothing.
 */
package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.base.CXApplication;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.tidy.photo.TidyPhotoTempManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class RedPointThread extends Thread {
    /**
     * Weak reference, so the thread does not keep a finished activity alive.
     */
    WeakReference<PhotoMainActivity> activityRef;
    /**
     * Volatile, so a stop set from another thread is seen at the next check.
     */
    public volatile boolean stopped;

    public RedPointThread(PhotoMainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void checkRedPoint() {
        if (stopped) return;
        ArrayList<ImagesModel> arrayList = ImagesDbDao.queryValidImages(CXApplication.context.getContentResolver(), new ImageValidator(), false);
        if (stopped) return;

        List<ImagesModel> recentAddModels = TidyPhotoTempManager.getRecentAddModels(CXApplication.context, arrayList);
        if (stopped) return;

        PhotoMainActivity activity = activityRef.get();
        if (activity == null) return;

        if (recentAddModels != null && recentAddModels.size() > 0) {
            PhotoMainActivity.sIsFromLaunch = true;
            Intent intent = new Intent();
            intent.putExtra("itemId", 3);
            intent.putExtra("pointNum", 0);
            ModuleEvent event = ModuleEventFactory.createEvent(intent, ModuleEvent.Type.SHOW_RED_POINT);
            EventBus.getDefault().post(event);
            activity.handler.post(new CloseDialogReceiver(this, activity));
        } else if (recentAddModels != null && recentAddModels.size() == 0) {
            List<ImagesModel> temps = TidyPhotoTempManager.getTempModels(CXApplication.context, arrayList);
            if (temps != null && temps.size() > 0) {
                activity.handler.post(new WorkerThread(this, activity));
            } else {
                activity.handler.post(new MainHandler(this, activity));
            }
        }
    }

    @Override
    public void run() {
        if (activityRef != null) {
            checkRedPoint();
        }
    }
}
