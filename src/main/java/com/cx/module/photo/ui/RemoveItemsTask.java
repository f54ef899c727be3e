/*
 * Removes the detail screen's selected photos from three places: the shared selected group's
 * items, the adapter and the database. Then it posts RemoveDoneTask.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;

import java.util.ArrayList;
import java.util.Iterator;

class RemoveItemsTask implements Runnable {
    final PhotoLoveGroupDetailActivity activity;

    RemoveItemsTask(PhotoLoveGroupDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        ArrayList selectedPaths = activity.adapter.getSelectedPaths();
        for (Iterator pathIterator = selectedPaths.iterator(); pathIterator.hasNext(); ) {
            String path = (String) pathIterator.next();
            Iterator iterator = PhotoLoveGroupActivity.selectedGroup.items.iterator();
            while (iterator.hasNext()) {
                // The inner loop removes every item with that path, not only the first one.
                if (path.equals(((ImagesModel) iterator.next()).getPath())) {
                    iterator.remove();
                    // Each removal raises selectedIndex to at least 1. A higher value such as 3
                    // stays.
                    PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                }
            }
        }
        // The database call uses a snapshot taken before the adapter receives selectedPaths.
        ArrayList pathsCopy = new ArrayList(selectedPaths);
        activity.adapter.deleteImages(selectedPaths, false);
        PhotoSearchDbHelper.getInstance().removeLoveImagesByPath(PhotoLoveGroupActivity.selectedGroup.loveGid, pathsCopy);
        activity.handler.post(new RemoveDoneTask(this));
    }
}
