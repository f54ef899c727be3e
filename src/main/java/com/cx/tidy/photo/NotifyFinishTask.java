/*
 * Runnable that calls the listener target's onFinish on whichever thread runs it.
 */
package com.cx.tidy.photo;

class NotifyFinishTask implements Runnable {
    final HandlerTidyListener listener;

    NotifyFinishTask(HandlerTidyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.target.onFinish();
    }
}
