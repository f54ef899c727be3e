/*
 * Background work for un-collecting. It walks the adapter's items, sets is_private to "null" on
 * each selected one and gathers it, then asks the adapter to delete the gathered photos.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class PhotoCollectionRemoveRunnable implements Runnable {
    final PhotoCollectionRemoveClickListener listener;

    PhotoCollectionRemoveRunnable(PhotoCollectionRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reset so a repeated delete counts from zero, since the finish runnable compares this
        // value with selectedCount.
        listener.deletedCount = 0;
        ArrayList<ImagesModel> imagesList = listener.activity.photoAdapter.getItems();
        ArrayList<ImagesModel> removeImages = new ArrayList<ImagesModel>();
        for (ImagesModel model : imagesList) {
            if (listener.activity.photoAdapter.isSelected(model.getImgPath())) {
                model.is_private = "null";
                removeImages.add(model);
                listener.deletedCount++;
            }
        }
        // Nothing is posted when deleteImages returns false. Only on success do finishWithResult,
        // pause(100L) and the UI finish step run, in that order.
        if (listener.activity.photoAdapter.deleteImages(removeImages)) {
            listener.activity.finishWithResult();//撤销收藏成功
            listener.activity.pause(100L);
            listener.activity.handler.post(new PhotoCollectionRemoveFinishRunnable(this));
        }
    }
}
