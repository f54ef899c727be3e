/*
 * Deletes one image on the UI thread as posted by DeleteTask. It adds the image size to the
 * activity's saved space and persists the total under the key savspace. It then removes the image
 * from its group through the adapter, increments the deleted count and rewrites the progress text.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.PhotoResourceIds;

class DeleteProgressTask implements Runnable {

    final DeleteTask task;
    final ImageCollection<ImagesModel> albumRef;
    final ImagesModel imageRef;
    final ImageCollection album;

    final ImagesModel image;

    DeleteProgressTask(DeleteTask task, ImageCollection album, ImagesModel image) {
        this.task = task;
        this.album = album;
        this.image = image;
        this.albumRef = this.album;
        this.imageRef = this.image;
    }

    @Override
    public void run() {
        this.task.holder.activity.savedSpace += this.imageRef.getSize();
        SpUtil.putLong(this.task.holder.activity.context, "savspace", this.task.holder.activity.savedSpace);
        this.task.holder.activity.adapter.deleteImage(this.albumRef, this.imageRef, true);
        this.task.holder.deletedCount++;
        // Example: the third of five selected images shows the progress as 3 of 5.
        this.task.holder.infoText.setText(Html.fromHtml(this.task.holder.activity.getString(
                PhotoResourceIds.tidy_delete_photo_progress_info, this.task.holder.deletedCount, this.task.holder.totalCount)));
    }
}
