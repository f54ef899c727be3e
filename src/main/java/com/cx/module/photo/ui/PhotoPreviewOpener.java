package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

class PhotoPreviewOpener implements OnSizeChangedListener {
    final PhotoCollectionActivity activity;

    PhotoPreviewOpener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final int index, int count) {
        final ArrayList<ImagesModel> chosenImages = activity.photoAdapter.getSelectedImages();

        final long selectedCount = chosenImages == null ? 0 : chosenImages.size();

        // In select mode the preview also gets the current selection and its size, with 0 used for
        // a null list; otherwise it gets only the images and the tapped index.
        Intent intent = activity.photoAdapter.isSelectMode() ? PhotoPreviewActivity.createSelectionIntent(activity.context, activity.photoAdapter.getImages(), index, chosenImages, selectedCount, null) : PhotoPreviewActivity.createIntentWithFrom(activity.context, activity.photoAdapter.getImages(), index, 0, true);

        // Request code 101 identifies this preview's result when it returns.
        activity.startActivityForResult(intent, 101);
    }
}
