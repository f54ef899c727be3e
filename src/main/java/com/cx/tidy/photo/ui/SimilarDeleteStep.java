/*
 * One UI-thread step of a similar-images deletion. It adds the image's size to the activity's
 * savedSpace and stores the running total under the key savspace. It then removes the image from
 * its group through the adapter, increments deletedCount, and rewrites the progress text as
 * deleted over totalCount.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.PhotoResourceIds;

class SimilarDeleteStep implements Runnable {
    final SimilarDeleteRunnable runnable;
    final ImageGroup targetGroup, group;
    final ImagesModel targetImage, image;
    final SimilarTopGroup<ImageGroup> groupSet;

    SimilarDeleteStep(SimilarDeleteRunnable runnable, ImageGroup group, ImagesModel image, SimilarTopGroup<ImageGroup> imagesOfFolder) {
        this.runnable = runnable;
        this.group = this.targetGroup = group;
        this.image = this.targetImage = image;
        this.groupSet = imagesOfFolder;
    }

    @Override
    public void run() {
        // Added one image at a time, so a cancelled run keeps the total for the steps that did
        // run. Example: images of 2 MB and 3 MB raise savedSpace by 5 MB.
        runnable.controller.activity.savedSpace += targetImage.getSize();
        // Written on every step, so the stored value matches savedSpace after each image.
        SpUtil.putLong(runnable.controller.activity.context, "savspace", runnable.controller.activity.savedSpace);
        runnable.controller.activity.adapter.removeImage(groupSet, targetGroup, targetImage, true);
        runnable.controller.deletedCount++;
        runnable.controller.infoView.setText(Html.fromHtml(runnable.controller.activity.getString(PhotoResourceIds.tidy_delete_photo_progress_info, runnable.controller.deletedCount, runnable.controller.totalCount)));
    }
}
