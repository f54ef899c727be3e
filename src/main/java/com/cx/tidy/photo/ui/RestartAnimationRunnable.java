/*
 * Clears the compression image's current animation, then starts the flex animation on it from the
 * beginning.
 */
package com.cx.tidy.photo.ui;

class RestartAnimationRunnable implements Runnable {
	final PhotoDetectActivity activity;

	RestartAnimationRunnable(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.compressAniImgView.clearAnimation();
		activity.compressAniImgView.startAnimation(activity.compressFlexAnim);
	}
}
