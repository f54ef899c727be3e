/*
 * Reapplies the preview screen's static selection list to the assistant fragment's adapter, posts
 * dialog dismissal and a refresh to the fragment's UI handler, and then starts the preview's
 * timeout timer.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.ui.PhotoPreviewActivity;

import java.util.ArrayList;

class ChosenPhotosRefreshRunnable implements Runnable {

    final PhotoSecretAssistantFragment fragment;

    ChosenPhotosRefreshRunnable(
            PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        ArrayList<String> chooseList = PhotoPreviewActivity.initialSelectedPaths;
        fragment.photoAdapter.restoreSelection(chooseList);
        // The refresh is posted rather than run here, so the view work happens on uiHandler's
        // thread.
        fragment.uiHandler.post(new RefreshAfterChooseTask(this));
        PhotoPreviewActivity.startTimeoutTimer();
    }
}
