/*
 * Image-loader callback for group covers. When a cover bitmap arrives it sets the bitmap on the
 * ImageView and, if the flag given at construction is true, restarts the shake animation on that
 * view.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadListener extends SimpleImageLoadingListener {
    private boolean animate;

    public CoverLoadListener(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);

        // clearAnimation drops any earlier animation before shakeView sets a new one.
        if (animate) {
            view.clearAnimation();
            CloudUploadGroupAdapter.shakeView(view);
        }
    }
}
