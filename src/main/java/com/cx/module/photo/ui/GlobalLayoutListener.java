package com.cx.module.photo.ui;

import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoLoveSelectActivity activity;
    final float leftPadding;
    final float rightPadding;
    final float spacing;

    GlobalLayoutListener(PhotoLoveSelectActivity activity2, float leftPadding2, float rightPadding2, float spacing2) {
        this.activity = activity2;
        this.leftPadding = leftPadding2;
        this.rightPadding = rightPadding2;
        this.spacing = spacing2;
    }

    @Override
    public void onGlobalLayout() {
        // Example: screen width 1080, paddings 30 and 30, spacing 10 gives (1080 - 60) / 3 - 10 =
        // 330.
        this.activity.imageCount = (int) Math.floor((double) (((((float) DisplayConfig.screenWidthPixels) - this.leftPadding) - this.rightPadding) / 3.0f - this.spacing));
        // Removed after the first call, so the size is computed only once.
        this.activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
