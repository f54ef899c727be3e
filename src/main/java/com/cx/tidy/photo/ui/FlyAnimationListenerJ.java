/*
 * When the flying image's animation starts, the second thumbnail is hidden, moved and scaled in 1
 * ms to the transform computed between it and the fourth thumbnail, and pushed to the bottom of
 * the thumbnail stack under the shown flying image; the animation's end hides the flying image.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class FlyAnimationListenerJ implements Animation.AnimationListener {
	final PhotoDetectActivity activity;

	FlyAnimationListenerJ(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.thumbView2.setVisibility(View.INVISIBLE);
		activity.animatorSet = new AnimatorSet();

		AnimationTransform transform = activity.computeTransform(activity.thumbView2, activity.thumbView4);
		float scaleX = transform.getScaleX();
		float scaleY = transform.getScaleY();
		float translateX = transform.getTranslationX();
		float translateY = transform.getTranslationY();

		ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(activity.thumbView2, "translationX", new float[] { translateX });
		ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(activity.thumbView2, "translationY", new float[] { translateY });

		// Targets are reciprocal scales, e.g. a computed scaleY of 1.25 gives 0.8.
		ObjectAnimator animationX = ObjectAnimator.ofFloat(activity.thumbView2, "scaleX", new float[] { 1 / scaleX });
		ObjectAnimator animationY = ObjectAnimator.ofFloat(activity.thumbView2, "scaleY", new float[] { 1 / scaleY });

		// No before or after links are set, so both pairs start together.
		activity.animatorSet.play(transAnimationX).with(transAnimationY);
		activity.animatorSet.play(animationX).with(animationY);
		activity.animatorSet.setDuration(1);
		activity.animatorSet.start();

		activity.flyingImage.setVisibility(View.VISIBLE);

		// Bottom to top, the siblings end as thumbnails 2, 1, 5, 4, 3, then the flying image,
		// since each call moves its view to the top.
		activity.thumbView2.bringToFront();
		activity.thumbView1.bringToFront();
		activity.thumbView5.bringToFront();
		activity.thumbView4.bringToFront();
		activity.thumbView3.bringToFront();
		activity.flyingImage.bringToFront();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.flyingImage.setVisibility(View.INVISIBLE);
	}

}
