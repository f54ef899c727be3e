/*
 * Shows the compression result: stops the frame animation when one was passed, puts the size text,
 * formatted through a string resource, into the switcher, and hides the animated image before
 * starting the compress animation on it.
 */
package com.cx.tidy.photo.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.cx.module.photo.PhotoResourceIds;

class ShowSizeResultRunnable implements Runnable {
	final PhotoDetectActivity activity;
	final AnimationDrawable drawable;
	final String sizeText;

	ShowSizeResultRunnable(PhotoDetectActivity activity,
			AnimationDrawable drawable, String sizeText) {
		this.activity = activity;
		this.drawable = drawable;
		this.sizeText = sizeText;
	}

	@Override
	public void run() {
		// A null drawable is allowed and just skips the stop.
		if (drawable != null) {
			drawable.stop();
		}
		activity.compressSpareSizeSwitcher.setText(activity.getString(PhotoResourceIds.w_tidy_photo_decre_size_format, sizeText));
		activity.compressAniImgView.clearAnimation();
		activity.compressAniImgView.setVisibility(View.GONE);
		activity.compressAniImgView.startAnimation(activity.compressAnim);
	}
}
