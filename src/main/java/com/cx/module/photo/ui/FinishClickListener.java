/*
 * Finishes the preview with a result when opt_finish is clicked. Clicks are ignored while no
 * current image is set, and other view ids do nothing.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.cx.module.photo.R;

class FinishClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    FinishClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        if (activity.currentImage == null) return;
        if (v.getId() == R.id.opt_finish) {
            activity.finishWithResult();
        }
    }
}
