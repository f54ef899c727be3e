/*
 * Posted to the main thread by onDetectItem. Hands one checked item to each detect listener whose
 * weak reference has not been cleared.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyItemCheckedTask implements Runnable {
    final PhotoCheckManager manager ;
    final ImageCheckResult item;

    NotifyItemCheckedTask(PhotoCheckManager manager, ImageCheckResult item) {
        this.manager = manager;
        this.item=item;
    }

    public void run() {
        Iterator<WeakReference<PhotoDetectListener>> iterator = manager.detectListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoDetectListener> listener = iterator.next();
            PhotoDetectListener l=listener.get();
            // Listeners that have been garbage collected are skipped silently.
            if (l!=null){
                l.onItemChecked(item);
            }
        }while(true);
    }
}
