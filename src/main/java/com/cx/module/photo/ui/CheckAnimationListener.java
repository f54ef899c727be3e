package com.cx.module.photo.ui;

import android.view.animation.Animation;

import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

/**
 * 8 is View.GONE and 0 is View.VISIBLE. The pressed image shows only while the animation runs, and
 * the normal image returns at the end.
 */
class CheckAnimationListener implements Animation.AnimationListener {
    final PhotoFragmentByDay fragment;

    CheckAnimationListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LogHelper.logInfo(PhotoFragmentByDay.TAG, "onAnimationStart");
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love).setVisibility(8);
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love_press).setVisibility(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love).setVisibility(0);
        this.fragment.rootView.findViewById(ViewIds.img_check_my_love_press).setVisibility(8);
    }
}
