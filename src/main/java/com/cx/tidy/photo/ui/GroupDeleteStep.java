/*
 * One UI-thread deletion step. It removes a single image from its ImageGroup within its top group
 * through the adapter, increments the controller's deletedCount, and rewrites the progress text as
 * deleted over selected, for example 3 of 7.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.PhotoResourceIds;

class GroupDeleteStep implements Runnable {
    final GroupDeleteRunnable runnable;
    final ImageGroup targetGroup, group;
    final ImagesModel targetImage, image;
    final SimilarTopGroup<ImageGroup> groupSet;

    GroupDeleteStep(GroupDeleteRunnable runnable, ImageGroup group, ImagesModel image, SimilarTopGroup<ImageGroup> imagesOfFolder) {
        this.runnable = runnable;
        this.group = this.targetGroup = group;
        this.image = this.targetImage = image;
        this.groupSet = imagesOfFolder;
    }

    @Override
    public void run() {
        runnable.controller.activity.adapter.removeImage(groupSet, targetGroup, targetImage, true);
        // Incremented after the removal, so the text shown already counts this image.
        runnable.controller.deletedCount++;
        runnable.controller.infoView.setText(Html.fromHtml(runnable.controller.activity.getString(PhotoResourceIds.tidy_delete_photo_progress_info, runnable.controller.deletedCount, runnable.controller.selectedCount)));
    }
}
