package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Posted to the main looper with the detector's progress values. Listeners always receive an empty
 * result string.
 */
class NotifyDetectProgressTask implements Runnable {
    final PhotoCheckManager manager ;
    final int total;
    final int progress;
    final ImageCheckResult item;
    final boolean isFace;
    final long usedTime;

    NotifyDetectProgressTask(PhotoCheckManager photocontactsmanager, int i,
                             int j, ImageCheckResult imagecheckresult, boolean flag, long l) {
        manager = photocontactsmanager;
        total=i;
        progress=j;
        item=imagecheckresult;
        isFace=flag;
        usedTime=l;
    }

    public void run() {
        Iterator<WeakReference<PhotoDetectListener>> iterator = manager.detectListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoDetectListener> listener = iterator.next();
            PhotoDetectListener l=listener.get();
            // Listeners that have been garbage-collected are skipped and stay in the list.
            if (l!=null)
                l.onItemDetected(total, progress, item, "",isFace,usedTime);
        }while(true);
    }
}
