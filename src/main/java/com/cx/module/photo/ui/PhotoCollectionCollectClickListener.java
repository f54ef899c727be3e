/*
 * Decides what the collect button does with the current selection. An empty selection gets a
 * toast. A null checkedPositions, or any false entry in it, collects the selection and reloads
 * with "private". Otherwise the list reloads with "null".
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.PhotoActionHelper;

class PhotoCollectionCollectClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    PhotoCollectionCollectClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoAdapter == null) {
            return;
        }

        if ((activity.photoAdapter != null) && (activity.photoAdapter.getSelectedImages().size() == 0)) {
            ToastUtils.showToast(activity.context, activity.context.getString(PhotoResourceIds.main_unselected_photo));
        } else if ((activity.checkedPositions == null) || (activity.checkedPositions.containsValue(Boolean.valueOf(false)))) {
            // The reload happens only when collectImages returns 1.
            if (PhotoActionHelper.collectImages(activity.context, activity.photoAdapter.getSelectedImages()) == 1) {
                activity.loadImagesWithDialog("private");
            }
        } else {
            // "null" is a string value here, not a null reference.
            activity.loadImagesWithDialog("null");
        }
    }
}
