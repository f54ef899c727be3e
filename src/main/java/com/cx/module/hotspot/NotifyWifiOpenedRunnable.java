/*
 * Runs on the manager's handler after EnableApTask finds Wi-Fi at state 2 or 3, and tells the
 * connect callback, if set, that Wi-Fi is open or opening.
 */
package com.cx.module.hotspot;

class NotifyWifiOpenedRunnable implements
        Runnable {


    final EnableApTask task;

    NotifyWifiOpenedRunnable(EnableApTask enableApTask) {
        this.task = enableApTask;
    }

    @Override
    public void run() {
        if (task.manager.connectCallback != null) {
            task.manager.connectCallback.onNameSet("wifi已经打开或正在打开");
        }
    }

}
