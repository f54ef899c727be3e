/*
 * Runs the intro on each fade-out end and then advances animationStep. Step 0 fades in the second
 * picture, step 1 fades in the third, and step 2 fades in lastPageLayout instead. For example, the
 * first fade-out ends at step 0, shows img_bank_introduce2 and leaves the step at 1.
 */
package com.cx.module.photo.safebox.ui;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.cx.module.photo.PhotoDrawables;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final CloudLoginFragment fragment;
	
	FadeOutAnimationListener(CloudLoginFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(fragment.animationStep == 0){
			fragment.bankPageImage.startAnimation(fragment.fadeInAnimation);
			fragment.bankPageImage.setImageResource(PhotoDrawables.img_bank_introduce2);
		}else if(fragment.animationStep == 1){
			fragment.bankPageImage.startAnimation(fragment.fadeInAnimation);
			fragment.bankPageImage.setImageResource(PhotoDrawables.img_bank_introduce3);
		}else if(fragment.animationStep == 2){
			
	        fragment.lastPageLayout.setVisibility(RelativeLayout.VISIBLE);
	        fragment.lastPageLayout.setVisibility(RelativeLayout.INVISIBLE);
	        fragment.lastPageLayout.startAnimation(fragment.fadeInAnimation);
	        
		}
		
		// Incremented after the branch, so each branch sees the step of the fade-out that just
		// ended.
		fragment.animationStep++;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
