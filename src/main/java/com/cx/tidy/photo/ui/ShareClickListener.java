/*
 * Shares the paths of the images selected in the similar-images adapter through PhotoActionHelper.
 * When the adapter is null, the click does nothing.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.photo.utils.PhotoActionHelper;

import java.util.ArrayList;

class ShareClickListener implements View.OnClickListener {
    final CheckImgSimilarActivity activity;

    ShareClickListener(CheckImgSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            ArrayList selectedImages = activity.adapter.getSelectedPaths();
            PhotoActionHelper.share(activity, selectedImages, null, null);
        }
    }
}
