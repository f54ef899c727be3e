/*
 * Runs successDelay (1000 ms) after a successful change. It restores the hints, sends the lock
 * view a touch, shows settings with gesture_modify as the origin, and then clears modifySucceeded
 * so back navigation works again.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

class ReturnToSettingsTask implements Runnable {
    final GestureModifyFragment fragment;

    ReturnToSettingsTask(GestureModifyFragment fragment) {
this.fragment = fragment;
    }

    @Override
    public void run() {
fragment.resetHints();
fragment.cancelTouch();
Bundle args = new Bundle();
args.putString("key_assistant_fragment", "gesture_modify");
fragment.host.showFragment("settings", args);
fragment.modifySucceeded = false;
    }
}
