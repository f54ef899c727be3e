/*
 * Runnable that HandlerTidyListener posts to call onStart on its target.
 */
package com.cx.tidy.photo;

class OnStartRunnable implements Runnable {

    final HandlerTidyListener outer;

    OnStartRunnable(HandlerTidyListener _ref) {
        outer = _ref;
    }

    @Override
    public void run() {
        outer.target.onStart();
    }

}
