/*
 * Toggles select mode and then rebuilds the bottom bar. Clicks are ignored until the adapter
 * exists.
 */
package com.cx.module.photo.ui;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    ResetClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoAdapter == null) {
            return;
        }

        activity.toggleSelectMode();

        activity.setupBottomBar();
    }
}
