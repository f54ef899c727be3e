/*
 * Callbacks for the flying image's animation: on start, the fourth thumbnail is hidden, snapped to
 * the transform that computeTransform returns for the fourth thumbnail paired with itself, and
 * restacked under the visible flying image, which is hidden again when the animation ends.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class FlyAnimationListenerH implements Animation.AnimationListener {
	final PhotoDetectActivity activity;

	FlyAnimationListenerH(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 进行飞入动画
		activity.thumbView4.setVisibility(View.INVISIBLE);
		activity.animatorSet = new AnimatorSet();

		AnimationTransform transform = activity.computeTransform(activity.thumbView4, activity.thumbView4);
		float scaleX = transform.getScaleX();
		float scaleY = transform.getScaleY();
		float translateX = transform.getTranslationX();
		float translateY = transform.getTranslationY();

		ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(activity.thumbView4, "translationX", new float[] { translateX });
		ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(activity.thumbView4, "translationY", new float[] { translateY });
		// Scales to the inverse of the computed factors, e.g. a computed scaleY of 4 gives 0.25;
		// translations are applied as computed.
		ObjectAnimator animationX = ObjectAnimator.ofFloat(activity.thumbView4, "scaleX", new float[] { 1 / scaleX });
		ObjectAnimator animationY = ObjectAnimator.ofFloat(activity.thumbView4, "scaleY", new float[] { 1 / scaleY });

		activity.animatorSet.play(transAnimationX).with(transAnimationY);
		activity.animatorSet.play(animationX).with(animationY);
		// The four animators run together over 1 ms, so the view effectively jumps to its target.
		activity.animatorSet.setDuration(1);
		activity.animatorSet.start();

		activity.flyingImage.setVisibility(View.VISIBLE);

		// Later calls stack higher, giving bottom to top thumbnails 4, 3, 2, 1, 5 and the flying
		// image; the hidden view sinks to the bottom.
		activity.thumbView4.bringToFront();
		activity.thumbView3.bringToFront();
		activity.thumbView2.bringToFront();
		activity.thumbView1.bringToFront();
		activity.thumbView5.bringToFront();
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
