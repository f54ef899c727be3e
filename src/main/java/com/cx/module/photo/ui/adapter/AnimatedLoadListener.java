/*
 * Image-loader listener that puts the loaded bitmap into the target view, which must be an
 * ImageView or the cast throws. When built with animate set, it also clears any running animation
 * and hands the view to SearchGroupAdapter.startRotateAnimation.
 */
package com.cx.module.photo.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class AnimatedLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private boolean animate;

    public AnimatedLoadListener(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        ((ImageView) view).setImageBitmap(bitmap);
        if (animate) {
            view.clearAnimation();
            SearchGroupAdapter.startRotateAnimation(view);
        }
    }
}
