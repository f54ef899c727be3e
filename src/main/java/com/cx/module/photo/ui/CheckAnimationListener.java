/*
 * Ties two views in the fragment's root view to an animation's life cycle by toggling their
 * visibility at its start and end. Both views are looked up on each callback, so rootView must be
 * set before the animation starts.
 */
package com.cx.module.photo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

/**
 * The pressed image shows only while the animation runs, and the normal image returns at the end.
 */
class CheckAnimationListener implements Animation.AnimationListener {
    final PhotoFragmentByDay fragment;

    CheckAnimationListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LogHelper.logInfo(PhotoFragmentByDay.TAG, "onAnimationStart");
        // GONE rather than INVISIBLE, so the hidden image takes no layout space while it is
        // swapped out.
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love).setVisibility(View.GONE);
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love_press).setVisibility(View.VISIBLE);
    }

    /**
     * Repeats change nothing, so the pressed image stays through every cycle until the end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love).setVisibility(View.VISIBLE);
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love_press).setVisibility(View.GONE);
    }
}
