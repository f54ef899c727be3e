/*
 * Passes the current image's file path to PhotoActionHelper.setWallpaper, only when an image is
 * set and the clicked view is ll_wallpager; other clicks do nothing.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.module.photo.R;
import com.cx.module.photo.utils.PhotoActionHelper;

/**
 * Click listener for the "set as wallpaper" button (ll_wallpager).
 */
class SetWallpaperClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    SetWallpaperClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentImage != null
                && v.getId() == R.id.ll_wallpager) {
            PhotoActionHelper.setWallpaper(activity.currentImage.getImgPath(), activity);
        }
    }
}
