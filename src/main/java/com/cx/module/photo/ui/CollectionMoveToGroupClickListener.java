/*
 * Opens the move-to-group screen for the currently selected photos, or shows a not-selected toast
 * when there are none. The selection is handed over through PhotoLoveGroup4MoveActivity's static
 * selectedImages list, not through the intent.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.PhotoResourceIds;

class CollectionMoveToGroupClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    CollectionMoveToGroupClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoAdapter == null) {
            return;
        }

        if ((activity.photoAdapter.getSelectedImages() == null) || (activity.photoAdapter.getSelectedImages().size() == 0)) {
            ToastUtils.showToast(activity.context, activity.context.getString(PhotoResourceIds.main_unselected_photo));
        } else {
            // Clearing the list first keeps photos from an earlier move out of this one.
            PhotoLoveGroup4MoveActivity.resetSelectedImages();
            PhotoLoveGroup4MoveActivity.selectedImages.addAll(activity.photoAdapter.getSelectedImages());
            Intent intent = new Intent(activity, PhotoLoveGroup4MoveActivity.class);
            activity.startActivity(intent);
            // Slides the new screen up, and 0 gives this activity no exit animation.
            activity.overridePendingTransition(AnimRes.slide_up_in, 0);
        }
    }
}
