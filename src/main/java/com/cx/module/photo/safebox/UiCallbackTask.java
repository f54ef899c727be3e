/*
 * Carries one listener event to the main thread: run picks the DecryptListener method from type
 * and casts args to what it expects, e.g. type 1 needs an Integer result and an object whose
 * toString gives the file; any other type does nothing.
 */
package com.cx.module.photo.safebox;

class UiCallbackTask implements Runnable {
    final DecryptManager owner;
    final int type;
    final DecryptListener listener;
    final Object[] args;

    UiCallbackTask(DecryptManager decryptManager, int type, DecryptListener decryptListener, Object[] args) {
        this.owner=decryptManager;

        this.type = type;
        this.listener = decryptListener;
        this.args = args;
    }

    @Override
    public void run() {
        if (type == 0) {
            listener.onProgress(((Integer) args[0]), ((Integer) args[1]));
        } else if (type == 1) {
            listener.onFileDecrypted(((Integer) args[0]), args[1].toString());
        } else if (type == 2) {
            listener.onFinished();

        }
    }

}
