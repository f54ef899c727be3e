/*
 * Posted to the main thread by onCompressItem. Hands one scanned item to each compress listener
 * whose weak reference has not been cleared.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyItemScannedTask implements Runnable {
    final PhotoCheckManager manager;
    final ImageCheckResult item;

    NotifyItemScannedTask(PhotoCheckManager manager,
                          ImageCheckResult result) {
        this.manager = manager;
        item = result;
    }

    /**
     * The manager sleeps 500 ms after posting this task, which spaces these updates apart.
     */
    public void run() {
        Iterator<WeakReference<PhotoCheckListener>> iterator = manager.compressListeners.iterator();
        do {
            if (!iterator.hasNext()) break;
            WeakReference<PhotoCheckListener> listener = iterator.next();
            PhotoCheckListener l=listener.get();
            if (l!=null) {
                l.onItemScanned(item);
            }
        } while (true);
    }
}
