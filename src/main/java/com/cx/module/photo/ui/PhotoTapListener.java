/*
 * Each tap on a photo shows or hides the preview's options bar by flipping the activity's
 * optionsVisible state through setOptionsVisible.
 */
package com.cx.module.photo.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPreviewActivity activity;

    PhotoTapListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public void onViewTap(View view, float x, float y) {
        this.activity.setOptionsVisible(!this.activity.optionsVisible);
    }
}
