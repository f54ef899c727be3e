/*
 * Posted by NetworkChangeReceiver; reads the battery level when it runs, not when it was posted.
 */
package com.cx.module.photo.safebox;

class DelayedBackupTask implements Runnable {
    final NetworkChangeReceiver receiver;

    DelayedBackupTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.manager.store.startBackgroundUpload(receiver.manager.batteryLevel);
    }
}
