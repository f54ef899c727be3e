/*
 * Starts WeChat login when its button is tapped, logging the click first; unlike the QQ call,
 * loginWx takes no activity argument.
 */
package com.cx.photo;

import android.view.View;

import com.cx.tools.log.LogManager;

class SplashWechatClickListener implements View.OnClickListener{

    final MainSpalishActivity activity;
    
    SplashWechatClickListener(MainSpalishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        LogManager.logKeyValue("click-event","type","splash-wechat");
        activity.wxLoginText.setText("跳转中..");
        // Disabling the buttons while the login runs stops a second tap from starting it again.
        activity.setButtonsClickable(false);
        activity.loginManager.loginWx();
    }
}
