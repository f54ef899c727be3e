package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Posted to the main looper. The message is the formatted saved size when compression saved bytes,
 * and otherwise the raw size as text.
 */
class NotifyCompressItemTask implements Runnable {
    final PhotoCheckManager manager;
    final int total;
    final int progress;
    final ImageCheckResult item;
    final String message;

    NotifyCompressItemTask(PhotoCheckManager photocontactsmanager,int i, int j, ImageCheckResult imagecheckresult,String msg) {
        manager = photocontactsmanager;
        total=i;
        progress=j;
        item=imagecheckresult;
        message=msg;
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
