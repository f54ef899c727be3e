/*
 * Background worker for one delete run. It scans every adapter group, maps each group to its
 * selected images and adds them to totalCount. It then posts one DeleteProgressTask per image with
 * a 200 ms pause between posts, and stops posting once cancelled is set. Afterwards it persists
 * the saved space and posts a runnable that awards points for deletedCount, followed by
 * DeleteFinishTask.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DeleteTask implements Runnable {

    final DeleteClickListener holder;

    DeleteTask(DeleteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Collect the selected images of each group, then delete them one by one on the UI thread
        holder.totalCount = 0;
        HashMap<ImageCollection<ImagesModel>, ArrayList<ImagesModel>> deleteMap = new HashMap<>();
        for (ImageCollection<ImagesModel> currentData : this.holder.activity.adapter.getGroups()) {
            ArrayList<ImagesModel> currentImages = currentData.getImages();
            ArrayList<ImagesModel> delImages = new ArrayList<>();
            for (ImagesModel currentImage : currentImages) {
                if (this.holder.activity.adapter.isSelected(currentImage)) {
                    delImages.add(currentImage);
                    this.holder.totalCount++;
                }
            }
            // Groups with no selected image are left out of the map.
            if (!delImages.isEmpty()) {
                deleteMap.put(currentData, delImages);
            }
        }
        this.holder.deletedCount = 0;
        for (Map.Entry<ImageCollection<ImagesModel>, ArrayList<ImagesModel>> rootEntry : deleteMap.entrySet()) {
            ImageCollection<ImagesModel> root = rootEntry.getKey();
            for (ImagesModel child : rootEntry.getValue()) {
                if (this.holder.cancelled) {
                    // The break only leaves the inner loop, but cancelled stays true, so every
                    // later group breaks at its first image and nothing more is posted.
                    break;
                }
                this.holder.activity.handler.post(new DeleteProgressTask(this, root, child));
                this.holder.sleepQuietly(200);
            }
        }
        SpUtil.putLong(this.holder.activity.context, "savspace", this.holder.activity.savedSpace);
        // Posted after all progress tasks on the same handler, so they run after them.
        this.holder.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                holder.activity.awardIntegral(holder.deletedCount);
            }
        });
        this.holder.activity.handler.post(new DeleteFinishTask(this));
    }
}
