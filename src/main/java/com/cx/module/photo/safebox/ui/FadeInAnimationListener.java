/*
 * Second half of each intro cycle: when a fade-in ends at animationStep 1 or 2, it fades the
 * picture back out. The fade-in of lastPageLayout ends at step 3, so the chain stops there.
 */
package com.cx.module.photo.safebox.ui;

import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
	final CloudLoginFragment fragment;
	
	FadeInAnimationListener(CloudLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both branches act alike. Step 0 cannot occur here, because FadeOutAnimationListener
		// increments the step right after starting each fade-in.
		if(fragment.animationStep == 1){
			fragment.bankPageImage.startAnimation(fragment.fadeOutAnimation);
		}else if(fragment.animationStep == 2){
			fragment.bankPageImage.startAnimation(fragment.fadeOutAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
