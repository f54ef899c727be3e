/*
 * Runnable that dismisses the fragment's start dialog when it is run.
 */
package com.cx.module.photo.ui;

class DelayedInitRunnable implements Runnable{
    final PhotoFragment fragment;

    DelayedInitRunnable(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }
    
    @Override
    public void run() {
        fragment.dismissStartDialog();
    }
}
