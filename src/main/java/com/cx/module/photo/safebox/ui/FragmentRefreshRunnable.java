/*
 * Posted task that hides the fragment's start dialog when it runs.
 */
package com.cx.module.photo.safebox.ui;

class FragmentRefreshRunnable implements Runnable {
    final PhotoSecretAssistantFragment fragment;

    FragmentRefreshRunnable(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideStartDialog();
    }
}
