/*
 * Handles message 1, which leaves the splash screen: on first launch it opens the guide, and
 * otherwise it opens the photo main screen when the activity allows it.
 */
package com.cx.photo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.photo.ui.GuideActivity;

class SplashHandler extends Handler{

    final MainSpalishActivity activity;
    
    SplashHandler(MainSpalishActivity activity) {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 1:
        // First launch shows the guide once, later launches go straight to the photo screen
        if(activity.isFirstStart) {
            Intent it = new Intent(activity,GuideActivity.class);
            // Clearing the flag before starting the guide means later launches skip the guide, and
            // finish() drops the splash screen from the back stack.
            PrefsUtil.putBoolean(activity,"isFirstStart",false);
            activity.startActivity(it);
            activity.finish();
        } else {
          if (activity.canEnterPhoto) {
            activity.startPhotoMain();
          }
        }
        break;
      }
    }
}
