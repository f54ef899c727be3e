/*
 * Worker-thread body of a delete run. It groups the adapter's selected images by group key and
 * deletes them one at a time through the group manager, posting progress after each. At the end it
 * posts DeleteFinishRunnable with only the images really deleted and clears the fragment's
 * deleting flag.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DeletePhotosTask implements Runnable {
    final DeletePhotosClickListener owner;

    DeletePhotosTask(DeletePhotosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // totalCount is rebuilt from the current selection on each run, so progress reads deleted
        // out of this total.
        this.owner.totalCount = 0;
        HashMap deleteMap = new HashMap();
        HashMap tempMap = new HashMap();
        // Collect the checked models of every group
        for (Map.Entry entry : this.owner.fragment.photoAdapter.getGroupedImages().entrySet()) {
            List models = (List) entry.getValue();
            ArrayList arr = new ArrayList();
            for (ImagesModel model : (List<ImagesModel>) models) {
                if (this.owner.fragment.photoAdapter.isSelected(model)) {
                    arr.add(model);
                    this.owner.totalCount++;
                }
            }
            // Groups with no selected image are left out of deleteMap.
            if (!arr.isEmpty()) {
                deleteMap.put(entry.getKey(), arr);
            }
        }
        this.owner.deletedCount = 0;
        // Delete one by one until the user cancels
        for (Map.Entry entry : (Set<Map.Entry>) deleteMap.entrySet()) {
            String key = (String) entry.getKey();
            for (ImagesModel model : (ArrayList<ImagesModel>) entry.getValue()) {
                // Checked before each image, so cancelling stops after the current delete. The
                // break only leaves the inner loop, but each later group stops at its own first
                // check.
                if (!this.owner.cancelled) {
                    this.owner.deletedCount++;
                    this.owner.fragment.groupManager.deleteImage(model);
                    // tempMap collects what was deleted, keyed by group, so the finish step
                    // removes exactly these images, for example 2 of 5 after a cancel.
                    ArrayList<ImagesModel> imagesModels = (ArrayList) tempMap.get(key);
                    if (imagesModels == null) {
                        imagesModels = new ArrayList();
                        tempMap.put(key, imagesModels);
                    }
                    imagesModels.add(model);
                    this.owner.fragment.uiHandler.post(new DeleteProgressRunnable(this));
                } else {
                    break;
                }
            }
        }
        this.owner.fragment.uiHandler.post(new DeleteFinishRunnable(this, tempMap));
        this.owner.fragment.deleting.set(false);
    }
}
