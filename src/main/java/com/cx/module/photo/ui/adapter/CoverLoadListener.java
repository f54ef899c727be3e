/*
 * Image-loader listener tied to one ImageItemHolder. Only a completed load with a non-null bitmap
 * does anything: it sets that bitmap on the holder's coverImage rather than on the view passed in.
 * Start, failure and cancellation are ignored, and the cover keeps whatever it showed.
 */
package com.cx.module.photo.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class CoverLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageItemHolder holder;

    CoverLoadListener(ImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            holder.coverImage.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
