/*
 * Posted to the main thread by onCompressProgress. Passes one item, with the total, the progress
 * and the saved-size text, to each compress listener still alive.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyCompressItemTask implements Runnable {
    final PhotoCheckManager manager;
    final int total;
    final int progress;
    final ImageCheckResult item;
    /**
     * The formatted saved size when the image shrank, otherwise compressSize as plain digits, such
     * as 0.
     */
    final String message;

    NotifyCompressItemTask(PhotoCheckManager manager,int total, int progress, ImageCheckResult item,String message) {
        this.manager = manager;
        this.total=total;
        this.progress=progress;
        this.item=item;
        this.message=message;
    }

    public void run() {
        Iterator<WeakReference<PhotoCheckListener>> iterator = manager.compressListeners.iterator();
        do {
            if (!iterator.hasNext()) break;
            WeakReference<PhotoCheckListener> listener = iterator.next();
            PhotoCheckListener l=listener.get();
            if (l!=null) {
                l.onItemCompressed(total,progress,item,message);
            }
        } while (true);
    }
}
