/*
 * Opens the photo preview at the tapped index and waits for its result under request code 101. In
 * edit mode the preview gets the selected paths and their count. Otherwise it is built with
 * createIntentWithFrom and the arguments 0 and true.
 */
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
        final ArrayList<String> chosenImages = activity.photoAdapter.getSelectedPaths();

        // A null path list counts as zero selected.
        final long selectedCount = chosenImages == null ? 0 : chosenImages.size();

        Intent intent = activity.photoAdapter.isEditMode() ? PhotoPreviewActivity.createSelectionIntent(activity.context, activity.photoAdapter.getItems(), index, chosenImages, selectedCount, null) : PhotoPreviewActivity.createIntentWithFrom(activity.context, activity.photoAdapter.getItems(), index, 0, true);

        activity.startActivityForResult(intent, 101);
    }
}
