/*
 * Removes the given images from the selected love group, in memory and in the database, then sends
 * message 2 to the select screen's UI handler. For each image it collects the path and deletes
 * every group item with an equal path, so duplicates of one path all go. The database removal then
 * runs once with the full path list.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;

import java.util.ArrayList;
import java.util.Iterator;

class RemoveImagesTask implements Runnable {

    final PhotoLoveSelectActivity activity;
    final ArrayList items;

    RemoveImagesTask(PhotoLoveSelectActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ImagesModel image = (ImagesModel) it.next();
            String path = image.getImgPath();
            paths.add(path);
            // An explicit Iterator lets items be removed while the list is being walked.
            Iterator it2 = PhotoLoveGroupActivity.selectedGroup.items.iterator();
            while (it2.hasNext()) {
                if (((ImagesModel) it2.next()).getImgPath().equals(path)) {
                    it2.remove();
                }
            }
        }
        PhotoSearchDbHelper.getInstance().removeLoveImagesByPath(PhotoLoveGroupActivity.selectedGroup.loveGid, paths);
        PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
        // Counts the requested images, not how many group items were actually removed.
        PhotoLoveGroupEditActivity.removeCount = this.items.size();
        PhotoLoveGroupDetailActivity.needsReload = true;
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
