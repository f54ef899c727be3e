/*
 * Posted to the main thread by onDetectFinish. Tells each live detect listener the checkedImages
 * size, read when the task runs, and the spare space estimated by calculateSpareSize as a number
 * and a unit.
 */
package com.cx.tidy.photo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyDetectFinishTask implements Runnable{
    final SpareSpaceInfo spareInfo;
    final PhotoCheckManager manager;

    NotifyDetectFinishTask(PhotoCheckManager manager,  SpareSpaceInfo spareInfo) {
        this.manager = manager;
        this.spareInfo=spareInfo;
    }

    public void run() {
        Iterator<WeakReference<PhotoDetectListener>> iterator = manager.detectListeners.iterator();
        do {
            if (!iterator.hasNext())break;
            WeakReference<PhotoDetectListener> listener = iterator.next();
            PhotoDetectListener l=listener.get();
            if (l!=null){
                l.onDetectFinished(manager.checkedImages.size(), spareInfo.size, spareInfo.unit);
            }
        }while(true);
    }
}
