/*
 * Starts a WeChat login from the guide page. It logs the click, replaces the WeChat label, and
 * turns off the entry controls until a login result event turns them back on.
 */
package com.cx.photo.ui;

import android.view.View;

import com.cx.tools.log.LogManager;

class WeChatClickListener implements View.OnClickListener {
    final GuideActivity activity;

    WeChatClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogManager.logKeyValue("click-event", "type", "guide-wechat");
        activity.wechatText.setText("跳转中..");
        activity.setButtonsClickable(false);
        // Unlike the QQ path, no activity is passed to the login manager here.
        activity.loginHelper.loginWx();
    }
}
