/*
 * Runs on a worker thread to decide which selected images a deletion removes. A first pass counts
 * the selection group by group into totalCount. A second pass walks those images, counting each
 * into deletedCount, keeping those the adapter calls selectable, and posting a progress update per
 * image. It ends by posting ScanFinishRunnable with the kept images keyed by group.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class SelectedPhotoScanner implements Runnable {
    final ByDayDeleteClickListener owner;

    SelectedPhotoScanner(ByDayDeleteClickListener byDayDeleteClickListener) {
        this.owner = byDayDeleteClickListener;
    }

    @Override
    public void run() {
        // Counts restart at zero for each run because the owner object is reused across deletions.
        this.owner.totalCount = 0;
        HashMap<ImageCollection, ArrayList<ImagesModel>> hmCollectionSelected = new HashMap<>();
        HashMap<ImageCollection, ArrayList<ImagesModel>> imgToDelete = new HashMap<>();
        // collect the selected images of each group
        for (ImageCollection group : this.owner.fragment.adapter.getGroups()) {
            ArrayList<ImagesModel> groupselect = new ArrayList();
            Iterator<ImagesModel> it = group.getImages().iterator();
            while (it.hasNext()) {
                ImagesModel img = it.next();
                if (this.owner.fragment.adapter.isSelected(img)) {
                    groupselect.add(img);
                    this.owner.totalCount++;
                }
            }
            // Groups with no selected image are left out of the map.
            if (!groupselect.isEmpty()) {
                hmCollectionSelected.put(group, groupselect);
            }
        }
        this.owner.deletedCount = 0;
        for (Map.Entry<ImageCollection, ArrayList<ImagesModel>> cs : hmCollectionSelected.entrySet()) {
            ImageCollection key = cs.getKey();
            Iterator<ImagesModel> itemIterator = cs.getValue().iterator();
            while (itemIterator.hasNext()) {
                ImagesModel item = itemIterator.next();
                // The cancel check comes before counting, so the image in hand is not counted. The
                // break leaves only this group, but every later group breaks on its first image
                // too. For example, groups with 2 and 1 selected images cancelled after the first
                // image end with deletedCount 1 and totalCount 3.
                if (this.owner.cancelled) {
                    break;
                }
                this.owner.deletedCount = this.owner.deletedCount + 1;
                // Every visited image counts as processed, but only selectable images are kept for
                // removal.
                if (this.owner.fragment.adapter.isSelectable(item)) {
                    ArrayList<ImagesModel> itemToDelete = imgToDelete.get(key);
                    if (itemToDelete == null) {
                        itemToDelete = new ArrayList();
                        imgToDelete.put(key, itemToDelete);
                    }
                    itemToDelete.add(item);
                }
                this.owner.fragment.uiHandler.post(new ProgressUpdater(this));
            }
        }
        // Posted even after a cancel, so the dialog always closes and whatever was kept so far is
        // removed.
        this.owner.fragment.uiHandler.post(new ScanFinishRunnable(this, imgToDelete));
    }
}
