/*
 * Animation listener for the customer service screen: when the animation ends, it reveals the
 * activity's greetings image and then starts the greeting fade.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.view.animation.Animation;

import com.cx.tools.log.LogHelper;

class CustomerServiceAnimationListener implements Animation.AnimationListener {
    final CustomerServiceActivity activity;

    CustomerServiceAnimationListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogHelper.logInfo("tf", "onAnimationEnd()");
        // The image is made visible before the fade starts, so the fade runs on a shown view.
        activity.greetingsImage.setVisibility(View.VISIBLE);
        activity.startGreetingFade();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
