/*
 * Only successful loads matter: each loaded bitmap is stored in the activity's cache under its
 * image URI, while start, failure and cancellation do nothing, so a failed load leaves the cache
 * unchanged.
 */
package com.cx.tidy.photo.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final PhotoDetectActivity activity;

	ImageLoadListener(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.bitmapCache.put(imageUri, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
