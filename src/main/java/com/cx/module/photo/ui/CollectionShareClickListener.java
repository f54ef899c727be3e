/*
 * Passes a click straight to the activity's addToCollection, with no adapter or selection checks
 * of its own.
 */
package com.cx.module.photo.ui;

import android.view.View;

class CollectionShareClickListener implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    CollectionShareClickListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToCollection();
    }
}
