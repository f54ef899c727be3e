/*
 * Relays screen-on and screen-off broadcasts to the observer's callback and records the latest
 * action received.
 */
package com.cx.module.photo.safebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    private String lastAction = null;
    final ScreenStateObserver target;

    ScreenStateReceiver(ScreenStateObserver target) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the checks; the user-present case makes no callback, and other actions do
        // nothing.
        lastAction = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
            this.target.callback.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
            this.target.callback.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(this.lastAction)) {
            com.alipay.sdk.util.j.d("---->屏幕解锁完成");
        }
    }
}
