/*
 * One UI-thread step of screenshot deletion. It deletes a single image from its folder through the
 * adapter, increments the task's deletedCount, and rewrites the progress text as deleted over
 * selected, for example 2 of 5 after the second step.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.PhotoResourceIds;

class ScreenShotDeleteStep implements Runnable {
    final ScreenShotDeleteRunnable runnable;
    final ImageCollection targetFolder, folder;
    final ImagesModel targetImage, image;

    ScreenShotDeleteStep(ScreenShotDeleteRunnable runnable, ImageCollection<ImagesModel> folder, ImagesModel image) {
        this.runnable = runnable;
        this.folder = this.targetFolder = folder;
        this.image = this.targetImage = image;
    }

    @Override
    public void run() {
        runnable.task.activity.adapter.deleteImage(targetFolder, targetImage, true);
        // Incremented after the delete, so the text already includes this image.
        runnable.task.deletedCount++;
        runnable.task.infoText.setText(Html.fromHtml(runnable.task.activity.getString(PhotoResourceIds.tidy_delete_photo_progress_info, runnable.task.deletedCount, runnable.task.selectedCount)));
    }
}
