/*
 * Reacts to image-set changes for PhotoCollectionActivity by reloading its photos and then
 * toggling selection mode; changes to a single image are ignored.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.center.ImageChangeListener;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

class PhotoCollectionDataListener
        implements ImageChangeListener {
    final PhotoCollectionActivity activity;

    PhotoCollectionDataListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageChanged(ImagesModel image) {
    }

    @Override
    public void onImagesChanged(ArrayList<ImagesModel> images) {
        this.activity.reloadPhotos();
        this.activity.toggleSelectMode();
    }
}
