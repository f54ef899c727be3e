/*
 * Runnable with the same logic as CloseDialogReceiver: unless the RedPointThread is stopped, it
 * calls showMyRedPoint when useBankTab is set and markNeedVerify otherwise.
 */
package com.cx.module.photo.ui;

class WorkerThread implements Runnable {
    final RedPointThread redPointThread;
    final PhotoMainActivity activity;
    WorkerThread(RedPointThread thread, PhotoMainActivity activity) {
        this.redPointThread = thread;
        this.activity = activity;
    }
    public void run() {
        if (!redPointThread.stopped) {
            if(activity.useBankTab){
                activity.showMyRedPoint();
            }else{
                activity.markNeedVerify();
            }
        }
    }
}
