/*
 * Background worker for a group deletion. For each top group in the adapter it maps every
 * ImageGroup to those of its images that appear in the controller's selectedImages. It then posts
 * one GroupDeleteStep per image to the activity's handler, sleeping 200 ms between posts. The
 * removals themselves happen in those steps on the UI thread; this thread only counts and
 * schedules them. The award and GroupDeleteFinish runnables are posted after the loops.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class GroupDeleteRunnable implements Runnable {
    final GroupDeleteController controller;

    GroupDeleteRunnable(GroupDeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Recounted from the adapter's groups, so the progress total counts only selected images
        // that are actually found there.
        controller.selectedCount = 0;
        controller.deletedCount = 0;
        HashMap<ImageGroup, ArrayList<ImagesModel>> deletedMap = new HashMap<ImageGroup, ArrayList<ImagesModel>>();
        ArrayList<SimilarTopGroup<ImageGroup>> folders = controller.activity.adapter.getGroups();
        for (SimilarTopGroup<ImageGroup> imagesOfFolder : folders) {
            // The map holds one top group at a time, so steps are scanned and posted folder by
            // folder.
            deletedMap.clear();
            ArrayList<ImageGroup> groups = imagesOfFolder.getImages();
            for (ImageGroup group : groups) {
                ArrayList<ImagesModel> images = group.getImages();
                ArrayList<ImagesModel> deletedImages = new ArrayList<ImagesModel>();
                for (ImagesModel image : images) {
                    if (controller.selectedImages.contains(image)) {
                        deletedImages.add(image);
                        controller.selectedCount++;
                    }
                }
                // Groups with nothing selected get no entry, so the posting loop skips them.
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
                        // Leaves only this top group's loop. Later top groups are still scanned,
                        // but their first check sees the flag and posts nothing.
                        break stop;
                    }
                    controller.activity.handler.post(new GroupDeleteStep(this, group, image, imagesOfFolder));
                    // With 5 images to delete, about one second passes before the finish runnables
                    // are posted.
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
        controller.activity.handler.post(new GroupDeleteFinish(this));
        controller.selectedGroup = null;
        deletedMap.clear();
    }
}
