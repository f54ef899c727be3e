/*
 * Posted to the main thread by onCompressCountChanged. Tells each live compress listener the
 * checkedImages size, read when the task runs.
 */
package com.cx.tidy.photo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyScanStartTask implements Runnable {
     final PhotoCheckManager manager ;
    NotifyScanStartTask(PhotoCheckManager manager) {
        this.manager = manager;
    }

    public void run() {
        Iterator<WeakReference<PhotoCheckListener>> iterator = manager.compressListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoCheckListener> listener = iterator.next();
            // Unlike the other compress notifications, the manager does not pause after posting
            // this one.
            PhotoCheckListener l=listener.get();
            if (l!=null)
                l.onCheckCountChanged(manager.checkedImages.size());
        }while(true);
    }
}
