/*
 * Sets isAnimating when the show animation starts. 2000 ms after the animation ends, it sends an
 * empty message 0 to animHandler; isAnimating is not reset here.
 */
package com.cx.module.photo.safebox.ui;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final CloudPhotoFragment fragment;
	
	ShowAnimationListener(CloudPhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		fragment.isAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.animHandler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
