/*
 * Posted to the main thread by onDetectCountChanged. Tells each detect listener still alive the
 * size of compressedImages, read when the task runs rather than when it was posted.
 */
package com.cx.tidy.photo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyCheckCountTask implements Runnable {
    final PhotoCheckManager manager ;
    NotifyCheckCountTask(PhotoCheckManager manager) {
        this.manager = manager;
    }

    public void run() {
        Iterator<WeakReference<PhotoDetectListener>> iterator = manager.detectListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoDetectListener> listener = iterator.next();
            PhotoDetectListener l=listener.get();
            if (l!=null)
                l.onCheckCountUpdated(manager.compressedImages.size());
        }while(true);
    }
}
