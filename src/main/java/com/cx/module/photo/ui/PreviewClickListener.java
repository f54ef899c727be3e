/*
 * Opens the remove-love dialog for the current image, and does nothing while no image is set.
 */
package com.cx.module.photo.ui;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentImage == null) return;
        activity.showRemoveLoveDialog();
    }
}
