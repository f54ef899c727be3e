/*
 * Share-state callback for PhotoCollectionActivity that shows the activity's loading dialog on
 * every state change, whatever the isChecked value.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class CollectionChangeListener
        implements ShareStateListener {
    final PhotoCollectionActivity activity;

    CollectionChangeListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        this.activity.showLoadingDialog();
    }
}
