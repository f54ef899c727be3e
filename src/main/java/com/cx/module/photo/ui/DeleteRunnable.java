/*
 * Background delete loop started by DeleteClickListener.startDelete. It copies the current
 * selection and deletes the images from last to first through the adapter, posting a progress
 * update after each one. It then posts DeleteFinishRunnable with the images handled and clears
 * taskRunning.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class DeleteRunnable implements Runnable {
    final DeleteClickListener parent;

    DeleteRunnable(DeleteClickListener deleteClickListener) {
        parent = deleteClickListener;
    }

    @Override
    public void run() {
        ArrayList<ImagesModel> deletedImages = new ArrayList<ImagesModel>();
        ArrayList<ImagesModel> allImages = new ArrayList<ImagesModel>();
        allImages.addAll(parent.fragment.adapter.getSelectedImages());
        parent.totalCount = allImages.size();
        parent.deleting = 0;
        // cancelled is checked before every image, so a cancel stops after the image in progress
        // and the finish step still runs with the partial list.
        for (int index = allImages.size() - 1; index >= 0 && !parent.cancelled; index--) {
            ImagesModel imagesModel = allImages.get(index);
            deletedImages.add(imagesModel);
            parent.deleting++;
            parent.fragment.adapter.deleteImage(parent.fragment.activity, imagesModel);
            parent.fragment.uiHandler.post(new DeleteProgressRunnable(this));
        }
        parent.fragment.uiHandler.post(new DeleteFinishRunnable(this, deletedImages));
        parent.fragment.taskRunning.set(false);
    }
}
