/*
 * Callbacks for the flying image's animation: on start, the fifth thumbnail is hidden, snapped to
 * the transform computed between the fourth and fifth thumbnails, and restacked under the now
 * visible flying image, which is hidden again when the animation ends.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class FlyAnimationListenerG implements Animation.AnimationListener {
	final PhotoDetectActivity activity;

	FlyAnimationListenerG(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.thumbView5.setVisibility(View.INVISIBLE);
		activity.animatorSet = new AnimatorSet();

		AnimationTransform transform = activity.computeTransform(activity.thumbView4, activity.thumbView5);
		float scaleX = transform.getScaleX();
		float scaleY = transform.getScaleY();
		float translateX = transform.getTranslationX();
		float translateY = transform.getTranslationY();

		ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(activity.thumbView5, "translationX", new float[] { translateX });
		ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(activity.thumbView5, "translationY", new float[] { translateY });
		// Scale targets are the inverses of the computed factors, so a scaleX of 2 becomes 0.5;
		// translations use the computed values directly.
		ObjectAnimator animationX = ObjectAnimator.ofFloat(activity.thumbView5, "scaleX", new float[] { 1 / scaleX });
		ObjectAnimator animationY = ObjectAnimator.ofFloat(activity.thumbView5, "scaleY", new float[] { 1 / scaleY });

		activity.animatorSet.play(transAnimationX).with(transAnimationY);
		activity.animatorSet.play(animationX).with(animationY);
		// All four animators start together, and the 1 ms duration makes the change a near-instant
		// jump.
		activity.animatorSet.setDuration(1);
		activity.animatorSet.start();

		activity.flyingImage.setVisibility(View.VISIBLE);

		// The last bringToFront ends on top, so bottom to top the siblings become thumbnails 5, 4,
		// 3, 2, 1, then the flying image.
		activity.thumbView5.bringToFront();
		activity.thumbView4.bringToFront();
		activity.thumbView3.bringToFront();
		activity.thumbView2.bringToFront();
		activity.thumbView1.bringToFront();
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
