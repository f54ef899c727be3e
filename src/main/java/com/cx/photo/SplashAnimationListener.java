/*
 * Ends the splash fade: hides the cover, starts the update service on later launches, and then
 * either waits a second before posting message 1 or builds the main views in place.
 */
package com.cx.photo;

import android.view.View;

class SplashAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter{

    final BitmapLoadTask loadTask;
    
    SplashAnimationListener(BitmapLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // GONE, so the cover stops taking layout space and touches.
        loadTask.activity.splashView.setVisibility(View.GONE);

        if(!loadTask.activity.isFirstStart){
        	loadTask.activity.startUpdateService();
        }

        // First launches and users allowed into the photo screen get message 1 after a one-second
        // delay.
        if (loadTask.activity.canEnterPhoto || loadTask.activity.isFirstStart) {
          loadTask.activity.handler.sendEmptyMessageDelayed(1, 1000);
        } else {
          loadTask.activity.initViews();
        }
      }
}
