package com.cx.tidy.photo.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Only the bitmap-delivered callback stores anything. The other three calls are ignored.
 */
class ImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
	final PhotoDetectActivity activity;

	ImageLoadListener(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// Caches the decoded bitmap under its image URI.
		activity.bitmapCache.put(imageUri, loadedImage);
	}

	@Override
	public void b(String imageUri, View view) {

	}

}
