/*
 * Runnable that clears any animation running on the activity's aniImage and starts
 * compressFlexAnim on it in its place.
 */
package com.cx.tidy.photo.ui;

class HideAnimationRunnable implements Runnable {
	final PhotoAttributeActivity activity;

	HideAnimationRunnable(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.aniImage.clearAnimation();
		this.activity.aniImage.startAnimation(this.activity.compressFlexAnim);
	}
}
