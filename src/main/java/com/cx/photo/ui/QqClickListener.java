/*
 * Starts a QQ login from the guide page. It logs the click, replaces the QQ label, and turns off
 * all three entry controls until onOtherLoginResult turns them back on. It then passes the
 * activity to the login manager.
 */
package com.cx.photo.ui;

import android.view.View;

import com.cx.tools.log.LogManager;

class QqClickListener implements View.OnClickListener {
    final GuideActivity activity;

    QqClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogManager.logKeyValue("click-event", "type", "guide-qq");
        activity.qqText.setText("跳转中..");
        activity.setButtonsClickable(false);
        activity.loginHelper.loginQq(activity);
    }
}
