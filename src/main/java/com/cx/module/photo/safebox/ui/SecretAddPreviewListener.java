/*
 * Opens the photo preview for an item tapped in the add activity's grid, using the adapter's items
 * and the tapped position.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;

import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

/**
 * 预览点击监听
 *
 */
class SecretAddPreviewListener implements OnSizeChangedListener {

    final PhotoSecretAddActivity activity;

    SecretAddPreviewListener(PhotoSecretAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(int position, int state) { // position 数组下标
        Intent intent;
        ArrayList chosenImages = activity.adapter.getSelectedImages();
        // A null selection is treated as zero selected images.
        long maxSelection = chosenImages == null ? 0L : (long) chosenImages
                .size();

        // Edit mode passes the current selection and its count, so the preview can keep selecting.
        // Otherwise a plain preview opens at the given position.
        if (activity.adapter.isEditMode()) {
            intent = PhotoPreviewActivity.createSelectionIntent(
                    activity.context, activity.adapter.getItems(),
                    position, chosenImages, maxSelection, null);
        } else {
            intent = PhotoPreviewActivity.createIntentWithFrom(
                    activity.context, activity.adapter.getItems(),
                    position, 0, true);
        }
        // Request code 101 identifies this preview when its result returns to the activity.
        activity.startActivityForResult(intent, 101);
    }
}
