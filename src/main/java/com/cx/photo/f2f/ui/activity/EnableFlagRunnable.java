/*
 * Runnable that marks the online activity as joined by setting isJoined to true when it runs.
 */
package com.cx.photo.f2f.ui.activity;

class EnableFlagRunnable implements Runnable {
    final F2fOnlineActivity activity;

    EnableFlagRunnable(F2fOnlineActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.isJoined = true;
    }
}
