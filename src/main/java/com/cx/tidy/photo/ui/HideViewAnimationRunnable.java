/*
 * Runnable that stops the given frame animation, which may be null. It then clears aniImage's
 * animation, hides the view with GONE and starts compressAnim on it.
 */
package com.cx.tidy.photo.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class HideViewAnimationRunnable implements Runnable {
	final PhotoAttributeActivity activity;
	final AnimationDrawable drawable;
	HideViewAnimationRunnable(PhotoAttributeActivity activity, AnimationDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if(this.drawable != null) {
			this.drawable.stop();
		}

		this.activity.aniImage.clearAnimation();
		this.activity.aniImage.setVisibility(View.GONE);
		this.activity.aniImage.startAnimation(this.activity.compressAnim);
	}
}
