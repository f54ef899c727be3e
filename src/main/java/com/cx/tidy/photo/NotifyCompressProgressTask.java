/*
 * Posted to the main thread by onCompressFinish. Reports to each live compress listener the
 * finished count, the current checkedImages size and the total saved space split into number and
 * unit.
 */
package com.cx.tidy.photo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyCompressProgressTask implements Runnable {
    final PhotoCheckManager manager ;
    final int count;
    final SpareSpaceInfo spareInfo;

    NotifyCompressProgressTask(PhotoCheckManager manager, int count,
                               SpareSpaceInfo spareInfo) {
        this.manager = manager;
        this.count=count;
        this.spareInfo=spareInfo;
    }

    public void run() {
        Iterator<WeakReference<PhotoCheckListener>> iterator = manager.compressListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoCheckListener> listener = iterator.next();
            PhotoCheckListener l = listener.get();
            // Cleared references are skipped but stay in the list until removed.
            if (l!=null)
                l.onCompressFinished(count, manager.checkedImages.size(), spareInfo.size, spareInfo.unit);
        }while(true);
    }
}
