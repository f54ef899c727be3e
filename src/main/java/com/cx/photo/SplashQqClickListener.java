/*
 * Starts QQ login when its button is tapped, after logging the click event.
 */
package com.cx.photo;

import android.view.View;

import com.cx.tools.log.LogManager;

class SplashQqClickListener implements View.OnClickListener{

    final MainSpalishActivity activity;
    
    SplashQqClickListener(MainSpalishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        LogManager.logKeyValue("click-event","type","splash-qq");
        // Shows an in-progress label and disables the buttons so that repeat taps cannot start a
        // second login.
        activity.qqLoginText.setText("跳转中..");
        activity.setButtonsClickable(false);
        activity.loginManager.loginQq(activity);
    }
}
