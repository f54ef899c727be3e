/*
 * Opens PhotoLoveGroup4MoveActivity for the current image through that activity's static state.
 * The image is added to its selection and currentGroupId is set to -1 before the start, with a
 * slide-up entry animation.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.view.View;

import com.cx.module.photo.R;

class MoveGroupClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    MoveGroupClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentImage == null) return;
        PhotoLoveGroup4MoveActivity.addSelectedImage(activity.currentImage);
        PhotoLoveGroup4MoveActivity.currentGroupId = -1L;
        Intent intent = new Intent(activity, PhotoLoveGroup4MoveActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_up_in, 0);
    }
}
