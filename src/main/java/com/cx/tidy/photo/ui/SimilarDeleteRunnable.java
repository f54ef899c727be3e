/*
 * Background worker started by ScreenShotDeleteController.showProgress. For each top group it
 * collects, per ImageGroup, the images the adapter reports as selected. It then posts one
 * SimilarDeleteStep per image to the activity's handler, pausing 200 ms between posts. Once
 * cancelled is set, no further steps are posted. The award and SimilarDeleteFinish runnables go
 * last on the same handler.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class SimilarDeleteRunnable implements Runnable {
    final ScreenShotDeleteController controller;

    SimilarDeleteRunnable(ScreenShotDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // totalCount and deletedCount are reset once and keep growing across folders.
        controller.totalCount = 0;
        controller.deletedCount = 0;
        HashMap<ImageGroup, ArrayList<ImagesModel>> deletedMap = new HashMap<ImageGroup, ArrayList<ImagesModel>>();
        ArrayList<SimilarTopGroup<ImageGroup>> folders = controller.activity.adapter.getGroups();
        for (SimilarTopGroup<ImageGroup> imagesOfFolder : folders) {
            ArrayList<ImageGroup> groups = imagesOfFolder.getImages();
            // The map holds only the current top group's entries, so scanning and posting
            // alternate folder by folder.
            deletedMap.clear();

            for (ImageGroup group : groups) {
                ArrayList<ImagesModel> images = group.getImages();
                ArrayList<ImagesModel> deletedImages = new ArrayList<ImagesModel>();
                for (ImagesModel image : images) {
                    if (controller.activity.adapter.isSelected(image)) {
                        deletedImages.add(image);
                        // Because scanning alternates with posting, the total shown can rise
                        // during the run. Example: folders with 3 and 2 selected images show 1 of
                        // 3 through 3 of 3, then 4 of 5 and 5 of 5.
                        controller.totalCount++;
                    }
                }
                if (!deletedImages.isEmpty()) {
                    deletedMap.put(group, deletedImages);
                }
            }

            Set<Map.Entry<ImageGroup, ArrayList<ImagesModel>>> entrySet = deletedMap.entrySet();
            stop:
            for (Map.Entry<ImageGroup, ArrayList<ImagesModel>> entry : entrySet) {
                final ImageGroup group = entry.getKey();
                final ArrayList<ImagesModel> images = entry.getValue();
                for (ImagesModel image : images) {
                    if (controller.cancelled) {
                        // Breaks only this top group's loop. Each later top group stops at its
                        // first check, so nothing more is posted.
                        break stop;
                    }
                    controller.activity.handler.post(new SimilarDeleteStep(this, group, image, imagesOfFolder));
                    // At 200 ms per image, 10 images take about 2 seconds before the finish
                    // runnables are posted.
                    controller.sleepQuietly(200L);
                }
            }
        }
        // Posted after every step on the same handler, so it counts all removals.
        controller.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                controller.activity.awardIntegral(controller.deletedCount);
            }
        });
        controller.activity.handler.post(new SimilarDeleteFinish(this));
    }
}
