/*
 * Measures the select screen's grid after the first layout pass: it divides the usable screen
 * width into three columns, stores the result in the activity's imageCount and then unregisters
 * itself.
 */
package com.cx.module.photo.ui;

import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoLoveSelectActivity activity;
    final float leftPadding;
    final float rightPadding;
    final float spacing;

    GlobalLayoutListener(PhotoLoveSelectActivity activity, float leftPadding, float rightPadding, float spacing) {
        this.activity = activity;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.spacing = spacing;
    }

    @Override
    public void onGlobalLayout() {
        // Example: width 1080, paddings 24 and 24, spacing 8 give (1080 - 48) / 3 - 8 = 336;
        // spacing is subtracted once after dividing, and the result is floored.
        this.activity.imageCount = (int) Math.floor((double) (((((float) DisplayConfig.screenWidthPixels) - this.leftPadding) - this.rightPadding) / 3.0f - this.spacing));
        // Removing the listener stops imageCount from being recomputed on every later layout pass.
        this.activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
