/*
 * Posted to the main thread by onDetectProgress. Forwards one detected item, with the total,
 * progress, face flag and time spent, to each live detect listener.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyDetectProgressTask implements Runnable {
    final PhotoCheckManager manager ;
    final int total;
    final int progress;
    final ImageCheckResult item;
    /**
     * True when the detector classed the item as a face; the manager then filed it in faceImages,
     * otherwise in otherImages.
     */
    final boolean isFace;
    final long usedTime;

    NotifyDetectProgressTask(PhotoCheckManager manager, int total,
                             int progress, ImageCheckResult item, boolean isFace, long usedTime) {
        this.manager = manager;
        this.total=total;
        this.progress=progress;
        this.item=item;
        this.isFace=isFace;
        this.usedTime=usedTime;
    }

    public void run() {
        Iterator<WeakReference<PhotoDetectListener>> iterator = manager.detectListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoDetectListener> listener = iterator.next();
            // The result text is always passed as empty.
            PhotoDetectListener l=listener.get();
            if (l!=null)
                l.onItemDetected(total, progress, item, "",isFace,usedTime);
        }while(true);
    }
}
