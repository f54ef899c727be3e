/*
 * Posted 1500 ms after CloudLoginFragment.initViews to start the first fade-out of the intro
 * picture, at animationStep 0.
 */
package com.cx.module.photo.safebox.ui;

class FadeOutStartRunnable implements Runnable {
	final CloudLoginFragment fragment;
	
	FadeOutStartRunnable(CloudLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.bankPageImage.startAnimation(fragment.fadeOutAnimation);
	}

}
