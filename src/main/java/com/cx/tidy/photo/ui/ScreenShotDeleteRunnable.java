/*
 * Background worker for screenshot deletion. It maps each folder from the adapter to those of its
 * images that appear in the task's selectedImages, counting them into selectedCount. It then posts
 * one ScreenShotDeleteStep per image to the activity's handler, pausing 200 ms between posts. The
 * award and ScreenShotDeleteFinish runnables are posted last on the same handler, so they run
 * after every step already queued.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ScreenShotDeleteRunnable implements Runnable {
    final ScreenShotDeleteListener task;

    ScreenShotDeleteRunnable(ScreenShotDeleteListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Recounted from the folders, so the progress total is the number of selected images
        // actually found.
        task.selectedCount = 0;
        HashMap<ImageCollection, ArrayList<ImagesModel>> deletedMap = new HashMap<ImageCollection, ArrayList<ImagesModel>>();
        for (ImageCollection<ImagesModel> imagesOfFolder : task.activity.adapter.getGroups()) {
            ArrayList<ImagesModel> images = imagesOfFolder.getImages();
            ArrayList<ImagesModel> deletedImages = new ArrayList<ImagesModel>();
            for (ImagesModel image : images) {
                if (task.selectedImages.contains(image)) {
                    deletedImages.add(image);
                    task.selectedCount++;
                }
            }
            // Folders with nothing selected get no entry, so the posting loop skips them.
            if (!deletedImages.isEmpty()) {
                deletedMap.put(imagesOfFolder, deletedImages);
            }
        }
        // Reset on the worker before any step is posted; each step then increments it on the UI
        // thread.
        task.deletedCount = 0;
        Set<Map.Entry<ImageCollection, ArrayList<ImagesModel>>> entrySet = deletedMap.entrySet();
        stop:
        for (Map.Entry<ImageCollection, ArrayList<ImagesModel>> entry : entrySet) {
            final ImageCollection folder = entry.getKey();
            ArrayList<ImagesModel> images = entry.getValue();
            for (ImagesModel image : images) {
                if (task.cancelled) {
                    // Leaves both loops, so no step is posted for any remaining image in any
                    // folder.
                    break stop;
                }
                task.activity.handler.post(new ScreenShotDeleteStep(this, folder, image));
                task.sleepQuietly(200L);
            }
        }

        task.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                task.activity.awardIntegral(task.deletedCount);
            }
        });
        task.activity.handler.post(new ScreenShotDeleteFinish(this));
        task.selectedAlbum = null;
        deletedMap.clear();
    }
}
